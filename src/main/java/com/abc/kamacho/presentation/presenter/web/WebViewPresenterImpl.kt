/*
 * Sets up a WebViewView on creation: views first, then toolbar, then the title, then a page
 * bundled in the assets. A url of "faq" becomes html/faq.html under the app's assets.
 */
package com.abc.kamacho.presentation.presenter.web

import android.os.Bundle

import com.abc.kamacho.presentation.view.view.WebViewView

class WebViewPresenterImpl(
        val view: WebViewView,
        val title: String,
        val url: String
) : WebViewPresenter {

    override fun onCreate(savedInstanceState: Bundle?) {
        view.initViews()
        view.initToolbar()
        view.showTitle(title)
        view.showUrl("file:///android_asset/html/$url.html")
    }
}
