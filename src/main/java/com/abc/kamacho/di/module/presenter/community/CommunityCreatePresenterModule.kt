/*
 * Builds a Kodein module for the community create screen. It imports the bindings from
 * useCaseModule and binds the presenter, which is built from the caller's context and view plus
 * two dependencies resolved by type.
 */
package com.abc.kamacho.di.module.presenter.community

import android.content.Context
import com.abc.kamacho.di.module.usecase.useCaseModule
import com.abc.kamacho.presentation.presenter.community.CommunityCreatePresenter
import com.abc.kamacho.presentation.presenter.community.CommunityCreatePresenterImpl
import com.abc.kamacho.presentation.view.view.CommunityCreateView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

fun communityCreatePresenterModule(context: Context, view: CommunityCreateView) = Kodein.Module {
  import(useCaseModule())

  bind<CommunityCreatePresenter>() with singleton {
    // Each instance() call is resolved from the container by the type of the matching constructor
    // parameter.
    CommunityCreatePresenterImpl(context, view, instance(), instance())
  }
}
