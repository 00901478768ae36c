/*
 * Sends the MessageSendParam through the repository and returns its Single of the message list
 * root model, with no retries or mapping.
 */
package com.abc.kamacho.domain.usecase.message

import com.abc.kamacho.data.entity.param.MessageSendParam
import com.abc.kamacho.domain.model.message.MessageListRootModel
import com.abc.kamacho.domain.repository.message.MessageRepository
import io.reactivex.Single

class SendMessageUseCaseImpl(val repository: MessageRepository) : SendMessageUseCase {

    override fun execute(input: MessageSendParam): Single<MessageListRootModel> {
        return repository.sendMessage(input)
    }
}
