/*
 * Builds a Kodein module that binds the user list presenter to one view; the use-case module is
 * imported so the presenter's third dependency can be resolved from the same container.
 */
package com.abc.kamacho.di.module.presenter.profile

import android.content.Context
import com.abc.kamacho.di.module.usecase.useCaseModule
import com.abc.kamacho.presentation.presenter.profile.UserListPresenter
import com.abc.kamacho.presentation.presenter.profile.UserListPresenterImpl
import com.abc.kamacho.presentation.view.view.UserListView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

fun userListPresenterModule(context: Context, view: UserListView) = Kodein.Module {
    import(useCaseModule())
    bind<UserListPresenter>() with singleton {
        // Built once per container on first request, keeping the captured context and view; the
        // third argument is looked up by its parameter type.
        UserListPresenterImpl(
                context,
                view,
                instance()
        )
    }
}
