/*
 * Builds a Kodein module for the message box screen presenter, capturing the caller's context,
 * view and main view in the closure while use cases come from the imported module.
 */
package com.abc.kamacho.di.module.presenter.message

import android.content.Context
import android.view.View
import com.abc.kamacho.di.module.usecase.useCaseModule
import com.abc.kamacho.presentation.presenter.message.MessageBoxPresenter
import com.abc.kamacho.presentation.presenter.message.MessageBoxPresenterImpl
import com.abc.kamacho.presentation.view.view.MessageBoxView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

/**
 * MessageBox画面のPresenterのmodule生成処理
 */
fun messageboxPresenterModule(context: Context, view: MessageBoxView, mainView: View)
        = Kodein.Module {
    import(useCaseModule())

    bind<MessageBoxPresenter>() with singleton {
        // The first two use case arguments are looked up by tag, so the binding with that exact
        // tag is chosen, while the last two are matched by type alone.
        MessageBoxPresenterImpl(
                context,
                view,
                mainView,
                instance("GetMessageBoxListUseCase"),
                instance("GetMessageBoxListFromDbUseCase"),
                instance(),
                instance()
        )
    }
}
