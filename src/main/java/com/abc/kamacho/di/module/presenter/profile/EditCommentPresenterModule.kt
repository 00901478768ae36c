/*
 * Builds a Kodein module that binds the comment-editing presenter to the given context and view,
 * and supplies its other three dependencies from the container after importing the use-case
 * bindings.
 */
package com.abc.kamacho.di.module.presenter.profile

import android.content.Context
import com.abc.kamacho.di.module.usecase.useCaseModule
import com.abc.kamacho.presentation.presenter.mypage.EditCommentPresenter
import com.abc.kamacho.presentation.presenter.mypage.EditCommentPresenterImpl
import com.abc.kamacho.presentation.view.view.EditCommentView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

fun editCommentPresenterModule(context: Context,
                               view: EditCommentView) = Kodein.Module {
    import(useCaseModule())

    bind<EditCommentPresenter>() with singleton {
        // Each instance() call is resolved by the type of its own constructor parameter, and the
        // whole object is built once on first request.
        EditCommentPresenterImpl(context, view, instance(), instance(), instance())
    }
}
