/*
 * Builds a Kodein module that provides the main tab presenter, mixing the caller's context, view
 * and possibly null GCM model with dependencies resolved from the imported use case module.
 */
package com.abc.kamacho.di.module.presenter.main

import android.content.Context
import com.abc.kamacho.di.module.usecase.useCaseModule
import com.abc.kamacho.domain.model.gcm.GcmModel
import com.abc.kamacho.presentation.presenter.main.MainTabPresenter
import com.abc.kamacho.presentation.presenter.main.MainTabPresenterImpl
import com.abc.kamacho.presentation.view.view.MainTabView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

fun mainTabPresenterModule(context: Context, view: MainTabView, gcm: GcmModel?)
        = Kodein.Module {
    import(useCaseModule())

    // Singleton scope yields one presenter per container built from this module; the four untagged
    // instance() calls are resolved by expected type from that container.
    bind<MainTabPresenter>() with singleton {
        MainTabPresenterImpl(
                context,
                view,
                gcm,
                instance(),
                instance(),
                instance(),
                instance()
        )
    }
}
