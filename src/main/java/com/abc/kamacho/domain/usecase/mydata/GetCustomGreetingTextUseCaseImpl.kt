/*
 * Returns the greeting message held by CustomGreetingRepository as is, reading the property again
 * on each execute call.
 */
package com.abc.kamacho.domain.usecase.mydata

import com.abc.kamacho.domain.repository.mydata.CustomGreetingRepository

class GetCustomGreetingTextUseCaseImpl(
    val repository: CustomGreetingRepository
) : GetCustomGreetingTextUseCase {
    override fun execute(input: Unit): String = repository.message
}
