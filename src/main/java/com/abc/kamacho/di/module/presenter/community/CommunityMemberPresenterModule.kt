/*
 * Builds a Kodein module that ties the community member presenter to the caller's context, view
 * and community model. It takes the member-list use case from the imported use-case module.
 */
package com.abc.kamacho.di.module.presenter.community

import android.content.Context
import com.abc.kamacho.di.module.usecase.useCaseModule
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.presentation.presenter.community.CommunityMemberPresenter
import com.abc.kamacho.presentation.presenter.community.CommunityMemberPresenterImpl
import com.abc.kamacho.presentation.view.view.CommunityMemberView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton
import com.github.salomonbrys.kodein.with

fun communityMemberPresenterModule(context: Context, view: CommunityMemberView, community: CommunityModel) = Kodein.Module {
    import(useCaseModule())

    // Singleton scope builds the presenter lazily on first retrieval, then returns that same
    // instance for every later lookup in a Kodein built from this module.
    bind<CommunityMemberPresenter>() with singleton {
        CommunityMemberPresenterImpl(
                context = context,
                view = view,
                community = community,
                getCommunityMemberListUseCase = instance()
        )
    }
}
