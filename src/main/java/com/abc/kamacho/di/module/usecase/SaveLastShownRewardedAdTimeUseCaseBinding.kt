/*
 * Function object that builds a SaveLastShownRewardedAdTimeUseCaseImpl per invoke; unlike the
 * community bindings here, its single dependency is the AdRepository resolved through
 * SaveLastShownRewardedAdTimeRepositoryType.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.ad.SaveLastShownRewardedAdTimeUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object SaveLastShownRewardedAdTimeUseCaseBinding: (NoArgBindingKodein) -> SaveLastShownRewardedAdTimeUseCaseImpl {

    override fun invoke(bind: NoArgBindingKodein): SaveLastShownRewardedAdTimeUseCaseImpl =
            SaveLastShownRewardedAdTimeUseCaseImpl(
                    bind.kodein.Instance(SaveLastShownRewardedAdTimeRepositoryType())
            )
}
