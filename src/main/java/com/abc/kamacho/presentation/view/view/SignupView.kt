/*
 * Declares what the signup screen must offer: toolbar and view setup, image picking with icon
 * preview, a name-length display, policy pages, loading and error display, and moving on to main.
 */
package com.abc.kamacho.presentation.view.view

import android.graphics.Bitmap
import android.view.View

interface SignupView {
    val mainView: View
    fun initToolbar()
    fun initViews()
    fun translateMain()
    fun translatePickImage()
    fun showIcon(bm: Bitmap)
    fun showLoadingView()
    fun hideLoadingView()
    fun showError(e: Throwable)
    fun translateUserPolicy()
    fun translatePrivacyPolicy()
    fun showNameCount(length: Int)
}
