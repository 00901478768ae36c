/*
 * Screen contract for editing a comment. It shows the text, a count, the loading state and errors,
 * and then finishes.
 */
package com.abc.kamacho.presentation.view.view

import android.view.View

interface EditCommentView {
    fun getMainView(): View
    fun hideLoadingView()
    fun initToolbar()
    fun initViews()
    fun showComment(comment: String)
    fun showCommentCount(count: Int)
    fun showError(t: Throwable)
    fun showLoadingView()
    fun translateFinish()
}
