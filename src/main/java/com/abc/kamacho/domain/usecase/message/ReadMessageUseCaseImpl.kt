/*
 * Marks the given message box as read by asking the repository to clear its new flag, and returns
 * the repository's Completable unchanged.
 */
package com.abc.kamacho.domain.usecase.message

import com.abc.kamacho.domain.model.message.MessageBoxModel
import com.abc.kamacho.domain.repository.message.MessageBoxRepository
import io.reactivex.Completable

class ReadMessageUseCaseImpl(val repository: MessageBoxRepository) : ReadMessageUseCase {

    override fun execute(input: MessageBoxModel): Completable {
        return repository.disableMessageBoxNewFlag(input)
    }
}
