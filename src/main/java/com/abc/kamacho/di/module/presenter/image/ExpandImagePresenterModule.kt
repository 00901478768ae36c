/*
 * Builds a Kodein module whose presenter is fixed to one image address, the url passed in, along
 * with the screen's context and view. Silent overrides are turned off, as in the other presenter
 * modules.
 */
package com.abc.kamacho.di.module.presenter.image

import android.content.Context
import com.abc.kamacho.di.module.usecase.useCaseModule
import com.abc.kamacho.presentation.presenter.image.ExpandImagePresenter
import com.abc.kamacho.presentation.presenter.image.ExpandImagePresenterImpl
import com.abc.kamacho.presentation.view.view.ExpandImageView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.singleton

fun expandImagePresenterModule(
        context: Context,
        view: ExpandImageView,
        url: String
) = Kodein.Module(allowSilentOverride = false) {
    import(useCaseModule())
    // The same presenter, tied to that url, is returned on every retrieval from this container.
    bind<ExpandImagePresenter>() with singleton {
        ExpandImagePresenterImpl(
                context = context,
                view = view,
                url = url)
    }
}
