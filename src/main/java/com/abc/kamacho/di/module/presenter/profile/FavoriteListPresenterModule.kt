/*
 * Builds a Kodein module that supplies the favorite-list presenter. The caller's context and view
 * are captured directly, and two more dependencies come from the container's bindings, including
 * the imported use-case module.
 */
package com.abc.kamacho.di.module.presenter.profile

import android.content.Context
import com.abc.kamacho.di.module.usecase.useCaseModule
import com.abc.kamacho.presentation.presenter.profile.FavoriteListPresenter
import com.abc.kamacho.presentation.presenter.profile.FavoriteListPresenterImpl
import com.abc.kamacho.presentation.view.view.FavoriteListView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

fun favoriteListPresenterModule(context: Context, view: FavoriteListView) =
    Kodein.Module {
        import(useCaseModule())
        // The presenter is created once, on first request, and then shared within this container.
        bind<FavoriteListPresenter>() with singleton {
            FavoriteListPresenterImpl(context, view, instance(), instance())
        }
    }
