/*
 * Builds a Kodein module for the notice screen. It imports the use case bindings and binds
 * NoticePresenter to NoticePresenterImpl, which gets the given context, view and mainView plus one
 * injected dependency.
 */
package com.abc.kamacho.di.module.presenter.now

import android.content.Context
import android.view.View
import com.abc.kamacho.di.module.usecase.useCaseModule
import com.abc.kamacho.presentation.presenter.notice.NoticePresenter
import com.abc.kamacho.presentation.presenter.notice.NoticePresenterImpl
import com.abc.kamacho.presentation.view.view.NoticeView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

fun noticePresenterModule(context: Context, view: NoticeView, mainView: View) = Kodein.Module {
    import(useCaseModule())

    // The lambda captures the function arguments, so the single presenter keeps these objects for
    // the container's lifetime. A new view needs a new module and container.
    bind<NoticePresenter>() with singleton {
        NoticePresenterImpl(
                context,
                view,
                mainView,
                instance(),
        )
    }
}
