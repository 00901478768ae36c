/*
 * Builds a Kodein module that binds the community list presenter for one category, chosen by the
 * caller when the module is created, and imports the bindings from useCaseModule.
 */
package com.abc.kamacho.di.module.presenter.community

import android.content.Context
import com.abc.kamacho.di.module.usecase.useCaseModule
import com.abc.kamacho.presentation.presenter.community.CommunityListPresenter
import com.abc.kamacho.presentation.presenter.community.CommunityListPresenterImpl
import com.abc.kamacho.presentation.view.view.CommunityListView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

fun communityListPresenterModule(context: Context, view: CommunityListView, category: Int) = Kodein.Module {
  import(useCaseModule())

  bind<CommunityListPresenter>() with singleton {
    // Only one dependency is resolved from the container here. Because category is captured and
    // the binding is a singleton, a different category needs a new module and container.
    CommunityListPresenterImpl(context, view, category, instance())
  }
}
