/*
 * Declares the use case that sends a message and yields the resulting message list.
 */
package com.abc.kamacho.domain.usecase.message

import com.abc.kamacho.data.entity.param.MessageSendParam
import com.abc.kamacho.domain.model.message.MessageListRootModel
import com.abc.kamacho.domain.usecase.UseCase
import io.reactivex.Single

interface SendMessageUseCase : UseCase<MessageSendParam, Single<MessageListRootModel>>
