/*
 * Contract for the tabbed main screen: it switches tabs and titles, opens policy, license, NG
 * word, push, favorite, message and community screens, and shows login bonus, tutorial and
 * interstitial popups.
 */
package com.abc.kamacho.presentation.view.view

import android.view.View

import com.abc.kamacho.domain.value.MainTabValue

/**
 * Also opens comment editing and a community tutorial dialog, and inherits the confirm dialog
 * listener members.
 */
interface MainTabView {
    fun getMainView(): View
    fun initToolbar()
    fun initViews()
    fun showTab(tab: MainTabValue)
    fun showTitle(title: String)
    fun translateUserPolicy()
    fun translatePrivacyPolicy()
    fun translateLicense()
    fun translateNgWordList()
    fun translateSettingPush()
    fun translateFavoriteList()
    fun translateMessage(userNo: Int)
    fun translateCommunityMessageThread(communityNo: Int, parentNo: Int)
    fun translateCommunityLike(messageNo: Int)
    /**
     * Both values arrive as plain Ints from the caller; the contract does not relate one to the
     * other.
     */
    fun showStraightLoginBonusDialog(days: Int, length: Int)
    fun showGreetingListTutorialDialog()
    fun showInterstitialInterval()
    fun showInterstitialLaunch()
}
