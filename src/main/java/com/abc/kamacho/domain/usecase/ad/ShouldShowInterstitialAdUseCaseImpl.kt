/*
 * Decides whether an interstitial ad may be shown by passing the stored lastShownInterstitialTime
 * to a new AdModel's canShowInterstitialAd. The Unit input is ignored.
 */
package com.abc.kamacho.domain.usecase.ad

import com.abc.kamacho.domain.model.ad.AdModel
import com.abc.kamacho.domain.repository.ad.AdRepository

/**
 * インタースティシャルAD広告表示判定
 */
class ShouldShowInterstitialAdUseCaseImpl(val repository: AdRepository)
    : ShouldShowInterstitialAdUseCase {

    override fun execute(input: Unit): Boolean {
        return AdModel().canShowInterstitialAd(repository.lastShownInterstitialTime)
    }
}
