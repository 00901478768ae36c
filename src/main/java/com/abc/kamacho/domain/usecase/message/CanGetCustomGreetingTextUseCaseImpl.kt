/*
 * Returns true only when the message held by the custom greeting repository is not an empty
 * string.
 */
package com.abc.kamacho.domain.usecase.message

import com.abc.kamacho.domain.repository.mydata.CustomGreetingRepository

class CanGetCustomGreetingTextUseCaseImpl(val repository: CustomGreetingRepository) :
    CanGetCustomGreetingTextUseCase {

    override fun execute(input: Unit): Boolean {
        return repository.message.isNotEmpty()
    }
}
