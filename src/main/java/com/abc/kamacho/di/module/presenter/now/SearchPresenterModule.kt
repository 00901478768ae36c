/*
 * Builds a Kodein module that binds the search presenter, created from the given context, search
 * view and root view, and brings in the bindings of the use-case module.
 */
package com.abc.kamacho.di.module.presenter.now

import android.content.Context
import android.view.View
import com.abc.kamacho.di.module.usecase.useCaseModule
import com.abc.kamacho.presentation.presenter.now.SearchPresenter
import com.abc.kamacho.presentation.presenter.now.SearchPresenterImpl
import com.abc.kamacho.presentation.view.view.SearchView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.singleton

fun searchPresenterModule(context: Context,
                              view: SearchView,
                              mainView: View) = Kodein.Module {
    import(useCaseModule())

    // The singleton block runs lazily on first retrieval, and that one instance is then reused by
    // the container, so the arguments captured here stay fixed for its lifetime.
    bind<SearchPresenter>() with singleton {
        SearchPresenterImpl(context, view, mainView)
    }
}
