/*
 * Stores the given greeting text by passing it unchanged to CustomGreetingRepository.saveMessage,
 * the value GetCustomGreetingTextUseCaseImpl reads back.
 */
package com.abc.kamacho.domain.usecase.mydata

import com.abc.kamacho.domain.repository.mydata.CustomGreetingRepository

class SaveCustomGreetingTextUseCaseImpl(
    val repository: CustomGreetingRepository
) : SaveCustomGreetingTextUseCase {
    override fun execute(input: String) = repository.saveMessage(input)
}
