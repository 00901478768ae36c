/*
 * Sends a greeting by passing the parameter straight to the greeting repository and returning its
 * Single unchanged, so the caller subscribes and handles errors.
 */
package com.abc.kamacho.domain.usecase.greeting

import com.abc.kamacho.data.entity.param.GreetingParam
import com.abc.kamacho.domain.model.profile.GreetingUserListRootModel
import com.abc.kamacho.domain.repository.greeting.GreetingRepository

import io.reactivex.Single

class SendGreetingUseCaseImpl(val repository: GreetingRepository) : SendGreetingUseCase {
    override fun execute(input: GreetingParam): Single<GreetingUserListRootModel> =
        repository.sendGreeting(input)
}
