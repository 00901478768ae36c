/*
 * Builds a Kodein module that hands the community top screen its presenter. The screen passes in
 * its context, view and root view. Seven use cases are pulled from the imported use-case module.
 * With silent overrides turned off, a second binding of the same type without an explicit override
 * fails instead of replacing this one.
 */
package com.abc.kamacho.di.module.presenter.community

import android.content.Context
import android.view.View
import com.abc.kamacho.di.module.usecase.useCaseModule
import com.abc.kamacho.presentation.presenter.community.CommunityTopPresenter
import com.abc.kamacho.presentation.presenter.community.CommunityTopPresenterImpl
import com.abc.kamacho.presentation.view.view.CommunityTopView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

fun communityTopPresenterModule(
        context: Context,
        view: CommunityTopView,
        mainView: View,
) = Kodein.Module(allowSilentOverride = false) {
    import(useCaseModule())
    // Singleton here means one presenter per Kodein container built from this module. It is
    // created on first retrieval and then reused.
    bind<CommunityTopPresenter>() with singleton {
        // Each instance() is resolved by the parameter's declared type, so every use case type
        // needs exactly one binding in useCaseModule.
        CommunityTopPresenterImpl(
                context = context,
                view = view,
                mainView = mainView,
                getCommunityTopListUseCase = instance(),
                canCreateCommunityUseCase = instance(),
                shouldShowRewardedAdUseCase = instance(),
                saveLastShownRewardedAdTimeUseCase = instance(),
                getMyDataUseCase = instance(),
                shouldShowEmptyCommunityTutorialUseCase = instance(),
                finishEmptyCommunityTutorialUseCase = instance())
    }
}
