/*
 * Declares the use case that loads a message list for a MessageParam, as a Single.
 */
package com.abc.kamacho.domain.usecase.message

import com.abc.kamacho.data.entity.param.MessageParam
import com.abc.kamacho.domain.model.message.MessageListRootModel
import com.abc.kamacho.domain.usecase.UseCase
import io.reactivex.Single

interface GetMessageListUseCase : UseCase<MessageParam, Single<MessageListRootModel>>
