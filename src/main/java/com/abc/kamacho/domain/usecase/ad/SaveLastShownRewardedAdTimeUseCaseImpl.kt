/*
 * Writes the given Long to AdRepository.lastShownRewardTime, the same field that
 * ShouldShowRewardedAdUseCaseImpl reads to decide on a rewarded ad.
 */
package com.abc.kamacho.domain.usecase.ad

import com.abc.kamacho.domain.repository.ad.AdRepository

/**
 * リワードAD最終表示時間をセットするUseCase
 */
class SaveLastShownRewardedAdTimeUseCaseImpl(val repository: AdRepository)
    : SaveLastShownRewardedAdTimeUseCase {

    override fun execute(input: Long) {
        repository.lastShownRewardTime = input
    }
}
