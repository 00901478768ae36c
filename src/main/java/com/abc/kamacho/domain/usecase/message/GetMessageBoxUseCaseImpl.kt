/*
 * Passes the string input straight to the repository's getMessageBox and returns its Single
 * unchanged, with no caching or error handling.
 */
package com.abc.kamacho.domain.usecase.message

import com.abc.kamacho.domain.model.message.MessageBoxModel
import com.abc.kamacho.domain.repository.message.MessageBoxRepository
import io.reactivex.Single

class GetMessageBoxUseCaseImpl(val repository: MessageBoxRepository) :
    GetMessageBoxUseCase {

    override fun execute(input: String): Single<MessageBoxModel> {
        return repository.getMessageBox(input)
    }
}
