/*
 * Sends a community message by handing the parameter to the message repository's send call and
 * returning its Single unchanged, so the caller subscribes and handles errors.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.data.entity.param.CommunityMessageSendParam
import com.abc.kamacho.domain.model.community.CommunityMessageListRootModel
import com.abc.kamacho.domain.repository.community.CommunityMessageRepository

import io.reactivex.Single

class SendCommunityMessageUseCaseImpl(
    val repository: CommunityMessageRepository
) : SendCommunityMessageUseCase {
    override fun execute(input: CommunityMessageSendParam): Single<CommunityMessageListRootModel> =
        repository.sendMessage(input)
}
