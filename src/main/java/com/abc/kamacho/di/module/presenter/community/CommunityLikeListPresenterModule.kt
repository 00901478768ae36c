/*
 * Builds a Kodein module for the community like list. Besides context and view, the caller
 * supplies messageNo, which is captured when the module is created and passed to the presenter.
 */
package com.abc.kamacho.di.module.presenter.community

import android.content.Context
import com.abc.kamacho.di.module.usecase.useCaseModule
import com.abc.kamacho.presentation.presenter.community.CommunityLikeListPresenter
import com.abc.kamacho.presentation.presenter.community.CommunityLikeListPresenterImpl
import com.abc.kamacho.presentation.view.view.CommunityLikeListView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

fun communityLikeListPresenterModule(context: Context, view: CommunityLikeListView, messageNo: Int) = Kodein.Module {
  import(useCaseModule())

  bind<CommunityLikeListPresenter>() with singleton {
    // The two instance() arguments are looked up by type in the container, which includes the
    // bindings from useCaseModule. The presenter is built once per container.
    CommunityLikeListPresenterImpl(context, view, messageNo, instance(), instance())
  }
}
