/*
 * Declares what the push settings screen must offer: view setup, showing the message, comment and
 * like push flags plus vibration, loading and error state, and closing.
 */
package com.abc.kamacho.presentation.view.view

import android.view.View

interface SettingPushView {
    fun initViews()
    fun initToolbar()
    val mainView: View
    fun setPushCheck(isMessage: Boolean, isComment: Boolean, isLike: Boolean)
    fun setVibrate(isVibrate: Boolean)
    fun showError(e: Throwable)
    fun translateFinish()
    fun showLoadingView()
    fun hideLoadingView()
}
