/*
 * Builds a Kodein module for the splash screen that binds SplashPresenter to one
 * SplashPresenterImpl. The impl is built from the given context, view and possibly null GCM model,
 * with four more dependencies resolved from the container.
 */
package com.abc.kamacho.di.module.presenter.splash

import android.content.Context
import com.abc.kamacho.di.module.usecase.useCaseModule
import com.abc.kamacho.domain.model.gcm.GcmModel
import com.abc.kamacho.presentation.presenter.splash.SplashPresenter
import com.abc.kamacho.presentation.presenter.splash.SplashPresenterImpl
import com.abc.kamacho.presentation.view.view.SplashView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

fun splashPresenterModule(context: Context, view: SplashView, gcm: GcmModel?) : Kodein.Module {
    // With silent override disallowed, binding SplashPresenter again in the same container without
    // an explicit override is rejected.
    return Kodein.Module(allowSilentOverride = false) {
        import(useCaseModule())
        bind<SplashPresenter>() with singleton {
            // The gcm value is passed as given, null included.
            SplashPresenterImpl(context, view, gcm, instance(), instance(), instance(), instance())
        }
    }
}
