/*
 * Builds a Kodein module binding the edit-name presenter to the supplied context and view, with
 * its other three dependencies resolved from the container, which includes the imported use-case
 * bindings.
 */
package com.abc.kamacho.di.module.presenter.profile

import android.content.Context
import com.abc.kamacho.di.module.usecase.useCaseModule
import com.abc.kamacho.presentation.presenter.mypage.EditNamePresenter
import com.abc.kamacho.presentation.presenter.mypage.EditNamePresenterImpl
import com.abc.kamacho.presentation.view.view.EditNameView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

fun editNamePresenterModule(context: Context, view: EditNameView) = Kodein.Module {
    import(useCaseModule())
    bind<EditNamePresenter>() with singleton {
        // Each instance() is resolved by the type of the constructor parameter it fills.
        EditNamePresenterImpl(context, view, instance(), instance(), instance())
    }
}
