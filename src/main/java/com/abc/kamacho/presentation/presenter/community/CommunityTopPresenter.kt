/*
 * Declares the calls a community top screen sends to its presenter. They cover lifecycle, search
 * text and search button, category and community taps, the tutorial and create buttons, and the
 * rewarded-ad load, start and reward steps.
 */
package com.abc.kamacho.presentation.presenter.community

import android.os.Bundle

import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.domain.model.community.CommunityTopListModel

interface CommunityTopPresenter {
    fun onCreate(savedInstanceState: Bundle?)
    fun onResume()
    fun onSaveInstanceState(outState: Bundle?)
    fun onDestroy()
    fun onSearchTextChanged(s: CharSequence, count: Int)
    fun onClickRewardedButton()
    fun onClickSearchButton(word: String)
    fun onClickCategoryItem(position: Int)
    fun onClickCommunityItem(community: CommunityModel)
    fun onClickTutorialAddButton()
    /**
     * This is the only property here, so each implementation holds the current
     * CommunityTopListModel as state that callers can read and replace.
     */
    var communityTopList: CommunityTopListModel
    fun onLoadedRewardedAd()
    fun onFailedLoadRewardedAd()
    fun onClickStartRewardButton()
    fun onRewarded()
    fun onClickCreateButton()
}
