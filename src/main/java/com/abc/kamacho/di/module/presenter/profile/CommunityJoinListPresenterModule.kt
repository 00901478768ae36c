/*
 * Builds a Kodein module for the community join-list presenter, tied to one user number, and
 * brings in the use-case bindings that the presenter's last dependency is resolved from.
 */
package com.abc.kamacho.di.module.presenter.profile

import android.content.Context
import com.abc.kamacho.di.module.usecase.useCaseModule
import com.abc.kamacho.presentation.presenter.community.CommunityJoinListPresenter
import com.abc.kamacho.presentation.presenter.community.CommunityJoinListPresenterImpl
import com.abc.kamacho.presentation.view.view.CommunityJoinListView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

fun communityJoinListPresenterModule(context: Context,
                                     view: CommunityJoinListView,
                                     userNo: Int) = Kodein.Module {
    import(useCaseModule())

    bind<CommunityJoinListPresenter>() with singleton {
        // The user number is passed on unchanged, while instance() is resolved from the type of
        // the fourth constructor parameter, so a binding for that type must be reachable in the
        // container or retrieval fails.
        CommunityJoinListPresenterImpl(context, view, userNo, instance())
    }
}
