/*
 * Builds a Kodein module that supplies the web-view presenter, built from the given view, title
 * and url.
 */
package com.abc.kamacho.di.module.presenter.web

import com.abc.kamacho.presentation.presenter.web.WebViewPresenter
import com.abc.kamacho.presentation.presenter.web.WebViewPresenterImpl
import com.abc.kamacho.presentation.view.view.WebViewView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.singleton

fun webViewPresenterModule(view: WebViewView, title: String, url: String) = Kodein.Module(false) {
    // The singleton binding builds one presenter on first request and returns that same instance
    // for later requests from the container.
    bind<WebViewPresenter>() with singleton { WebViewPresenterImpl(view, title, url) }
}
