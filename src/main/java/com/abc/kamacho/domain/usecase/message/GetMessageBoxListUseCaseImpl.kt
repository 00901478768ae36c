/*
 * Fetches the message box list from the repository and, on success, stores it and then trims the
 * stored boxes to a limit of 100.
 */
package com.abc.kamacho.domain.usecase.message

import com.abc.kamacho.domain.model.message.MessageBoxListModel
import com.abc.kamacho.domain.repository.message.MessageBoxRepository
import io.reactivex.Single

class GetMessageBoxListUseCaseImpl(val repository: MessageBoxRepository) :
    GetMessageBoxListUseCase {

    override fun execute(input: Unit): Single<MessageBoxListModel> {
        return repository.getMessageBoxList()
            .doOnSuccess { messageBoxList ->
                repository.addMessageBoxList(messageBoxList)
                // Trimming runs after the add, so newly stored boxes count toward the 100 limit.
                repository.removeMessageBoxOverLimit(100)
            }
    }
}
