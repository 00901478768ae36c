/*
 * Writes the given Long to AdRepository.lastShownInterstitialTime, the value
 * ShouldShowInterstitialAdUseCaseImpl passes to AdModel.
 */
package com.abc.kamacho.domain.usecase.ad

import com.abc.kamacho.domain.repository.ad.AdRepository

class SaveLastShownInterstitialAdTimeUseCaseImpl(val repository: AdRepository)
    : SaveLastShownInterstitialAdTimeUseCase {

    override fun execute(input: Long) {
        repository.lastShownInterstitialTime = input
    }
}
