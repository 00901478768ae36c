/*
 * Declares the use case that deletes a message box, as a Completable.
 */
package com.abc.kamacho.domain.usecase.message

import com.abc.kamacho.domain.model.message.MessageBoxModel
import com.abc.kamacho.domain.usecase.UseCase
import io.reactivex.Completable

interface RemoveMessageBoxUseCase : UseCase<MessageBoxModel, Completable>
