/*
 * Returns canShowRewardedAd from a new AdModel, given the lastShownRewardTime that
 * SaveLastShownRewardedAdTimeUseCaseImpl stores in AdRepository.
 */
package com.abc.kamacho.domain.usecase.ad

import com.abc.kamacho.domain.model.ad.AdModel
import com.abc.kamacho.domain.repository.ad.AdRepository

/**
 * リワードAD広告表示判定
 */
class ShouldShowRewardedAdUseCaseImpl(val repository: AdRepository)
    : ShouldShowRewardedAdUseCase {

    override fun execute(input: Unit): Boolean {
        return AdModel().canShowRewardedAd(repository.lastShownRewardTime)
    }
}
