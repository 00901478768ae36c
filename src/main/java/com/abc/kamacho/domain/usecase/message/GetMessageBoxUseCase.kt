/*
 * Declares the use case that loads one message box by a string key.
 */
package com.abc.kamacho.domain.usecase.message

import com.abc.kamacho.domain.model.message.MessageBoxModel
import com.abc.kamacho.domain.usecase.UseCase
import io.reactivex.Single

interface GetMessageBoxUseCase : UseCase<String, Single<MessageBoxModel>>
