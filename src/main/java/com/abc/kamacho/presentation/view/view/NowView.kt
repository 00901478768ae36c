/*
 * Contract for the now screen: it shows a comment, a sleep view, loading and errors, opens the
 * user list or comment editor, and loads and shows rewarded ads and their dialogs.
 */
package com.abc.kamacho.presentation.view.view

import android.view.View

import com.abc.kamacho.presentation.view.dialog.AbsConfirmDialog

interface NowView : AbsConfirmDialog.DialogCallbackListener {
    fun getMainView(): View
    fun initViews(view: View)
    fun showComment(comment: String)
    fun showSleepView()
    fun hideSleepView()
    fun translateUserList()
    fun translateEditComment()
    fun showLoadingView()
    fun hideLoadingView()
    fun showError(t: Throwable)
    fun showRewardedAd()
    fun loadRewardedAd()
    fun showRewardedDialog()
    fun showStartRewardedDialog()
    fun showEmptyCommunityTutorialDialog()
}
