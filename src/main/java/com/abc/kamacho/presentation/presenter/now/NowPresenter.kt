/*
 * Declares the lifecycle callbacks and user-action callbacks, including rewarded-ad loading,
 * failure and reward, that the presenter implementing it must handle.
 */
package com.abc.kamacho.presentation.presenter.now

import android.os.Bundle

interface NowPresenter {
    fun onCreate(savedInstanceState: Bundle?)
    fun onResume()
    fun onDestroy()
    fun onSaveInstanceState(outState: Bundle?)

    fun onClickCommentButton()
    fun onClickRewardedButton()
    fun onLoadedRewardedAd()
    fun onFailedLoadRewardedAd()
    fun onClickStartRewardButton()
    fun onRewarded()
    fun onClickGreetingButton()
    fun onClickUserListButton()
    fun onClickEmptyCommunityTutorialButton()
}
