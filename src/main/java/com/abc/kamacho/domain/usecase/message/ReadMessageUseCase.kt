/*
 * Declares the use case that marks a message box as read, as a Completable.
 */
package com.abc.kamacho.domain.usecase.message

import com.abc.kamacho.domain.model.message.MessageBoxModel
import com.abc.kamacho.domain.usecase.UseCase
import io.reactivex.Completable

interface ReadMessageUseCase : UseCase<MessageBoxModel, Completable>
