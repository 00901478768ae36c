/*
 * Screen contract for editing a greeting message. It shows the text and a count, and then
 * finishes.
 */
package com.abc.kamacho.presentation.view.view

import android.view.View

interface EditCustomGreetingTextView {
    fun getMainView(): View
    fun initToolbar()
    fun initViews()
    fun showMessage(message: String)
    fun showMessageCount(count: Int)
    fun translateFinish()
}
