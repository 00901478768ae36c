/*
 * Contract for a screen that shows one image, given by URL, under a toolbar.
 */
package com.abc.kamacho.presentation.view.view

import android.view.View

interface ExpandImageView {
    fun getMainView(): View
    fun initToolbar()
    fun showImage(url: String)
}
