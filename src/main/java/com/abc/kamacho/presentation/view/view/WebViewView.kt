/*
 * Declares what a web page screen must offer: toolbar and view setup, then a title and a URL to
 * show.
 */
package com.abc.kamacho.presentation.view.view

import android.view.View

interface WebViewView {
    fun initToolbar()
    val mainView: View
    fun initViews()
    fun showTitle(title: String)
    fun showUrl(url: String)
}
