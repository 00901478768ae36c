/*
 * Deletes a message box together with the messages of its room, using both repositories.
 */
package com.abc.kamacho.domain.usecase.message

import com.abc.kamacho.domain.model.message.MessageBoxModel
import com.abc.kamacho.domain.repository.message.MessageBoxRepository
import com.abc.kamacho.domain.repository.message.MessageRepository
import io.reactivex.Completable

class RemoveMessageBoxUseCaseImpl(
    private val messageBoxRepository: MessageBoxRepository,
    private val messageRepository: MessageRepository
) : RemoveMessageBoxUseCase {

    override fun execute(input: MessageBoxModel): Completable {
        // Room messages are removed first by roomId, and only the box removal's Completable is
        // returned to the caller.
        messageRepository.removeMessageList(input.roomId)
        return messageBoxRepository.removeMessageBoxItem(input)
    }
}
