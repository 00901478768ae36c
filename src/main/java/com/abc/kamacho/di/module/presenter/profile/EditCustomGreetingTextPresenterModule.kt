/*
 * Builds a Kodein module for the greeting-text editing presenter, which takes the given context
 * and view and obtains its remaining two dependencies from the imported use-case bindings.
 */
package com.abc.kamacho.di.module.presenter.profile

import android.content.Context
import com.abc.kamacho.di.module.usecase.useCaseModule
import com.abc.kamacho.presentation.presenter.mypage.EditCustomGreetingTextPresenter
import com.abc.kamacho.presentation.presenter.mypage.EditCustomGreetingTextPresenterImpl
import com.abc.kamacho.presentation.view.view.EditCustomGreetingTextView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

fun editCustomGreetingTextPresenterModule(context: Context,
                                          view: EditCustomGreetingTextView) = Kodein.Module {
    import(useCaseModule())

    bind<EditCustomGreetingTextPresenter>() with singleton {
        // Both instance() calls are looked up by their parameter types when the singleton is first
        // requested, so a missing binding shows up then rather than when this module is built.
        EditCustomGreetingTextPresenterImpl(context, view, instance(), instance())
    }
}
