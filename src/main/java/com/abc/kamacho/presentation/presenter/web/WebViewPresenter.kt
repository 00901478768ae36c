/*
 * Contract for a web view presenter that receives the hosting screen's creation state.
 */
package com.abc.kamacho.presentation.presenter.web

import android.os.Bundle

interface WebViewPresenter {
    fun onCreate(savedInstanceState: Bundle?)
}
