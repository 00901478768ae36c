/*
 * Builds a Kodein module that binds BanQAPresenter to a BanQAPresenterImpl holding the view passed
 * in.
 */
package com.abc.kamacho.di.module.presenter.ban

import com.abc.kamacho.presentation.presenter.ban.BanQAPresenter
import com.abc.kamacho.presentation.presenter.ban.BanQAPresenterImpl
import com.abc.kamacho.presentation.view.view.BanQAView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.singleton

fun banQAPresenterModule(view: BanQAView) = Kodein.Module {

  // As a singleton, the presenter is built on first lookup and then reused by that container.
  bind<BanQAPresenter>() with singleton {
    BanQAPresenterImpl(view)
  }
}
