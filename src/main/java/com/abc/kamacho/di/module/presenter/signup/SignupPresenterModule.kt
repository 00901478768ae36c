/*
 * Builds a Kodein module for the signup screen. It imports the use-case bindings and binds
 * SignupPresenter to one SignupPresenterImpl, built lazily from the given context and view plus
 * two container-resolved dependencies.
 */
package com.abc.kamacho.di.module.presenter.signup

import android.content.Context
import com.abc.kamacho.di.module.usecase.useCaseModule
import com.abc.kamacho.presentation.presenter.signup.SignupPresenter
import com.abc.kamacho.presentation.presenter.signup.SignupPresenterImpl
import com.abc.kamacho.presentation.view.view.SignupView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

fun signupPresenterModule(context: Context, view: SignupView) : Kodein.Module {
    return Kodein.Module(allowSilentOverride = false) {
        import(useCaseModule())
        bind<SignupPresenter>() with singleton {
            // Each instance() is resolved from the parameter's type, so the imported use-case
            // bindings must supply both.
            SignupPresenterImpl(context, view, instance(), instance())
        }
    }
}
