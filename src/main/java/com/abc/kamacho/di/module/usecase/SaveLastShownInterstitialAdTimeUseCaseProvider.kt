/*
 * Acts as a Kodein provider function that builds SaveLastShownInterstitialAdTimeUseCaseImpl from
 * one container dependency.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.ad.SaveLastShownInterstitialAdTimeUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object SaveLastShownInterstitialAdTimeUseCaseProvider : (NoArgBindingKodein) -> SaveLastShownInterstitialAdTimeUseCaseImpl {
    /**
     * ctx.instance() is typed by the constructor parameter, so the container must bind that type
     * before this provider is invoked.
     */
    override fun invoke(ctx: NoArgBindingKodein): SaveLastShownInterstitialAdTimeUseCaseImpl =
        SaveLastShownInterstitialAdTimeUseCaseImpl(ctx.instance())
}
