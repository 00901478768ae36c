/*
 * Reads the message box list only from the local database, without the fetch, store and trim steps
 * that GetMessageBoxListUseCaseImpl adds.
 */
package com.abc.kamacho.domain.usecase.message

import com.abc.kamacho.domain.model.message.MessageBoxListModel
import com.abc.kamacho.domain.repository.message.MessageBoxRepository
import io.reactivex.Single

class GetMessageBoxListFromDbUseCaseImpl(val repository: MessageBoxRepository) :
    GetMessageBoxListUseCase {

    override fun execute(input: Unit): Single<MessageBoxListModel> {
        return repository.getMessageBoxListFromDb()
    }
}
