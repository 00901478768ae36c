/*
 * Contract a caller drives for a name-editing screen: setup, name and count display, loading,
 * errors and finishing.
 */
package com.abc.kamacho.presentation.view.view

import android.view.View

interface EditNameView {
    fun getMainView(): View
    fun initToolbar()
    fun initViews()
    fun showNameCount(count: Int)
    fun showName(name: String)
    fun translateFinish()
    fun showLoadingView()
    fun hideLoadingView()
    fun showError(t: Throwable)
}
