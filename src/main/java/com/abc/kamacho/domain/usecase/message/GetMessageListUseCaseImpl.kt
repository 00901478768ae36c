/*
 * Forwards the MessageParam to the repository's getMessageList and returns its Single as is, so
 * paging or filtering is decided by the param and the repository.
 */
package com.abc.kamacho.domain.usecase.message

import com.abc.kamacho.data.entity.param.MessageParam
import com.abc.kamacho.domain.model.message.MessageListRootModel
import com.abc.kamacho.domain.repository.message.MessageRepository
import io.reactivex.Single

class GetMessageListUseCaseImpl(val repository: MessageRepository) : GetMessageListUseCase {

    override fun execute(input: MessageParam): Single<MessageListRootModel> {
        return repository.getMessageList(input)
    }
}
