/*
 * Creates a Kodein module that binds NgWordListPresenter to NgWordListPresenterImpl, built from
 * the given context and view plus three dependencies resolved by type after useCaseModule's
 * bindings are imported.
 */
package com.abc.kamacho.di.module.presenter.ngword

import android.content.Context

import com.abc.kamacho.di.module.usecase.useCaseModule
import com.abc.kamacho.presentation.presenter.ngword.NgWordListPresenter
import com.abc.kamacho.presentation.presenter.ngword.NgWordListPresenterImpl
import com.abc.kamacho.presentation.view.view.NgWordListView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

fun ngWordListPresenterModule(context: Context, view: NgWordListView) = Kodein.Module {
    import(useCaseModule())
    // With singleton, the presenter is built on first request and the same object is returned
    // afterwards by this container, keeping the captured context and view.
    bind<NgWordListPresenter>() with singleton {
        NgWordListPresenterImpl(context, view, instance(), instance(), instance())
    }
}
