/*
 * Reads lastRewardMessageLengthTime, as saved by SaveLastRewardMessageLengthTimeUseCaseImpl, and
 * returns a new AdModel's canShowRewardMessageLength result for it.
 */
package com.abc.kamacho.domain.usecase.ad

import com.abc.kamacho.domain.model.ad.AdModel
import com.abc.kamacho.domain.repository.ad.AdRepository

class ShouldShowRewardMessageLengthUseCaseImpl(val repository: AdRepository)
    : ShouldShowRewardMessageLengthUseCase {

    override fun execute(input: Unit): Boolean {
        return AdModel().canShowRewardMessageLength(repository.lastRewardMessageLengthTime)
    }
}
