/*
 * Supplies Kodein with the construction of ShouldShowInterstitialAdUseCaseImpl: each invoke
 * resolves AdRepository via its token and builds the impl; as a stateless object it can be shared
 * by every binding.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.ad.ShouldShowInterstitialAdUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object ShouldShowInterstitialAdUseCaseBinding : (NoArgBindingKodein) -> ShouldShowInterstitialAdUseCaseImpl {
    override fun invoke(receiver: NoArgBindingKodein): ShouldShowInterstitialAdUseCaseImpl {
        return ShouldShowInterstitialAdUseCaseImpl(
            receiver.kodein.Instance(ShouldShowInterstitialAdAdRepositoryType(), null)
        )
    }
}
