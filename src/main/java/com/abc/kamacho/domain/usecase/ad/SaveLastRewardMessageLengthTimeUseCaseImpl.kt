/*
 * Stores the given Long in AdRepository.lastRewardMessageLengthTime, which
 * ShouldShowRewardMessageLengthUseCaseImpl later reads for its check.
 */
package com.abc.kamacho.domain.usecase.ad

import com.abc.kamacho.domain.repository.ad.AdRepository

class SaveLastRewardMessageLengthTimeUseCaseImpl(val repository: AdRepository)
    : SaveLastRewardMessageLengthTimeUseCase {

    override fun execute(input: Long) {
        repository.lastRewardMessageLengthTime = input
    }
}
