/*
 * Builds a Kodein module for the community message screen. It binds the presenter interface to an
 * implementation that gets the caller's context, view and community number, plus ten use cases
 * resolved from the imported use-case module.
 */
package com.abc.kamacho.di.module.presenter.community

import android.content.Context
import com.abc.kamacho.di.module.usecase.useCaseModule
import com.abc.kamacho.presentation.presenter.community.CommunityMessagePresenter
import com.abc.kamacho.presentation.presenter.community.CommunityMessagePresenterImpl
import com.abc.kamacho.presentation.view.view.CommunityMessageView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton
import com.github.salomonbrys.kodein.with

fun communityMessagePresenterModule(context: Context, view: CommunityMessageView, communityNo: Int)
= Kodein.Module {
    import(useCaseModule())

    // Built once on first retrieval and then shared by all later lookups in the same Kodein.
    bind<CommunityMessagePresenter>() with singleton {
        // Each instance() call resolves by the parameter's declared type, so every one of these
        // use cases needs a binding reachable from useCaseModule, or the presenter's first
        // retrieval fails.
        CommunityMessagePresenterImpl(
            context = context,
            view = view,
            communityNo = communityNo,
            getCommunityMessageListUseCase = instance(),
            sendCommunityMessageUseCase = instance(),
            getCommunityUseCase = instance(),
            joinCommunityUseCase = instance(),
            removeCommunityUseCase = instance(),
            addFavoriteUseCase = instance(),
            sendBlockUseCase = instance(),
            sendReportUseCase = instance(),
            getMessageLengthUseCase = instance(),
            sendLikeCommunityMessageUseCase = instance()
        )
    }
}
