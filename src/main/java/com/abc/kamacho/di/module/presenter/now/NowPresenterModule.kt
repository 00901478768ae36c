/*
 * Builds a Kodein module for the now screen. It imports the use case bindings and binds
 * NowPresenter as a singleton to NowPresenterImpl, built from the caller's context, view and
 * mainView.
 */
package com.abc.kamacho.di.module.presenter.now

import android.content.Context
import android.view.View
import com.abc.kamacho.di.module.usecase.useCaseModule
import com.abc.kamacho.presentation.presenter.now.NowPresenter
import com.abc.kamacho.presentation.presenter.now.NowPresenterImpl
import com.abc.kamacho.presentation.view.view.NowView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

fun nowPresenterModule(context: Context, view: NowView, mainView: View) = Kodein.Module {
    import(useCaseModule())

    // The six instance() calls run lazily, when the presenter is first requested. Each resolves by
    // the type of its constructor parameter, so every one of those types must already be bound in
    // the container.
    bind<NowPresenter>() with singleton {
        NowPresenterImpl(
                context,
                view,
                mainView,
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
        )
    }
}
