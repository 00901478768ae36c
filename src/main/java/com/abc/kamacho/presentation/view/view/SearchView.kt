/*
 * Declares what a search screen must offer: view setup, loading and error display, navigation to
 * comment editing or a user list, and a sequence of rewarded-ad dialogs and playback. The screen
 * also takes confirm dialog callbacks.
 */
package com.abc.kamacho.presentation.view.view

import android.view.View
import com.abc.kamacho.presentation.view.dialog.AbsConfirmDialog

interface SearchView : AbsConfirmDialog.DialogCallbackListener {
    fun initViews(layoutId: View)
    val mainView: View
    fun loadRewardedAd()
    fun showLoadingView()
    fun hideLoadingView()
    fun showError(e: Throwable)
    fun translateEditComment()
    fun translateUserList()
    fun showStartRewardedDialog()
    fun showRewardedDialog()
    fun showRewardedAd()
    fun showEmptyCommunityTutorialDialog()
}
