/*
 * Sends a like by passing the like parameter straight to the message repository and returning its
 * Single Boolean unchanged to the caller.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.data.entity.param.CommunityMessageLikeParam
import com.abc.kamacho.domain.repository.community.CommunityMessageRepository

import io.reactivex.Single

class SendLikeCommunityMessageUseCaseImpl(
    val repository: CommunityMessageRepository
) : SendLikeCommunityMessageUseCase {
    override fun execute(input: CommunityMessageLikeParam): Single<Boolean> =
        repository.sendLike(input)
}
