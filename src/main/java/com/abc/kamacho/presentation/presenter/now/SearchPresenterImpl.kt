package com.abc.kamacho.presentation.presenter.now

import android.content.Context
import android.os.Bundle
import android.view.View

import com.abc.kamacho.presentation.view.view.SearchView

import io.reactivex.disposables.CompositeDisposable

/**
 * Only initialises the view on create and clears its disposable container on destroy; nothing is
 * ever added to that container, and resume and state saving do nothing.
 */
class SearchPresenterImpl(
    val context: Context,
    val view: SearchView,
    val mainView: View
) : SearchPresenter {
    private val disposables by lazy { CompositeDisposable() }

    override fun onCreate(savedInstanceState: Bundle?) {
        view.initViews(mainView)
    }

    override fun onResume() {
    }

    override fun onDestroy() {
        disposables.clear()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
    }
}
