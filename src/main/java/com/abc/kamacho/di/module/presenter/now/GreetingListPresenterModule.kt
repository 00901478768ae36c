/*
 * Builds a Kodein module for the greeting list screen. It imports the use case bindings, then
 * binds GreetingListPresenter to GreetingListPresenterImpl, built from the passed context, view
 * and mainView.
 */
package com.abc.kamacho.di.module.presenter.now

import android.content.Context
import android.view.View
import com.abc.kamacho.di.module.usecase.useCaseModule
import com.abc.kamacho.presentation.presenter.now.GreetingListPresenter
import com.abc.kamacho.presentation.presenter.now.GreetingListPresenterImpl
import com.abc.kamacho.presentation.view.view.GreetingListView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

fun greetingPresenterModule(context: Context, view: GreetingListView, mainView: View) = Kodein.Module {
    import(useCaseModule())

    // Singleton builds the presenter once per container, on first request. Each instance() is
    // looked up by its constructor parameter type, so all four types must be bound in the
    // container or the lookup fails.
    bind<GreetingListPresenter>() with singleton {
        GreetingListPresenterImpl(
                context,
                view,
                mainView,
                instance(),
                instance(),
                instance(),
                instance(),
        )
    }
}
