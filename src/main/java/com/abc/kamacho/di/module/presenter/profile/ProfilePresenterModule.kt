/*
 * Builds a Kodein module for the profile presenter. It captures the caller's context, view and
 * user number and resolves five further dependencies from the container's bindings, including
 * those of the imported use-case module.
 */
package com.abc.kamacho.di.module.presenter.profile

import android.content.Context
import com.abc.kamacho.di.module.usecase.useCaseModule
import com.abc.kamacho.presentation.presenter.profile.ProfilePresenter
import com.abc.kamacho.presentation.presenter.profile.ProfilePresenterImpl
import com.abc.kamacho.presentation.view.view.ProfileView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

/**
 * Because userNo is fixed in the singleton binding, a container built from this module serves only
 * that user's profile.
 */
fun profilePresenterModule(context: Context, view: ProfileView, userNo: Int) = Kodein.Module {
    import(useCaseModule())
    bind<ProfilePresenter>() with singleton {
        ProfilePresenterImpl(context,
            view,
            userNo,
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
}
