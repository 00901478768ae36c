/*
 * Declares the splash screen's outcomes: go to main, with optional push data, go to signup, or
 * show an error.
 */
package com.abc.kamacho.presentation.view.view

import android.view.View
import com.abc.kamacho.domain.model.gcm.GcmModel

interface SplashView {
    val mainView: View
    fun translateMain(gcm: GcmModel?)
    fun translateSignup()
    fun showError(e: Throwable)
}
