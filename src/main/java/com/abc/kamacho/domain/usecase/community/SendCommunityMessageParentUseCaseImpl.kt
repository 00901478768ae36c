/*
 * Sends a parent community message by handing the parameter to the message repository's
 * parent-send call and returning its Single unchanged, so the caller controls subscription,
 * threading and error handling.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.data.entity.param.CommunityMessageSendParam
import com.abc.kamacho.domain.model.community.CommunityMessageListRootModel
import com.abc.kamacho.domain.repository.community.CommunityMessageRepository

import io.reactivex.Single

class SendCommunityMessageParentUseCaseImpl(
    val repository: CommunityMessageRepository
) : SendCommunityMessageParentUseCase {
    override fun execute(input: CommunityMessageSendParam): Single<CommunityMessageListRootModel> =
        repository.sendParentMessage(input)
}
