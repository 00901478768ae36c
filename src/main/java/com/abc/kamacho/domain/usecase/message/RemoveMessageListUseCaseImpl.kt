/*
 * Forwards the key to the repository's removeMessageList and returns its Completable unchanged,
 * adding no extra steps.
 */
package com.abc.kamacho.domain.usecase.message

import com.abc.kamacho.domain.repository.message.MessageRepository
import io.reactivex.Completable

class RemoveMessageListUseCaseImpl(val repository: MessageRepository) : RemoveMessageListUseCase {

    override fun execute(input: String): Completable {
        return repository.removeMessageList(input)
    }
}
