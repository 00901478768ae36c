/*
 * Fetches the greeting user list by passing the parameter straight to the greeting repository and
 * returning its Single unchanged, so the caller subscribes and handles errors.
 */
package com.abc.kamacho.domain.usecase.greeting

import com.abc.kamacho.data.entity.param.GreetingListParam
import com.abc.kamacho.domain.model.profile.GreetingUserListRootModel
import com.abc.kamacho.domain.repository.greeting.GreetingRepository

import io.reactivex.Single

class GetGreetingListUseCaseImpl(val repository: GreetingRepository) : GetGreetingListUseCase {
    override fun execute(input: GreetingListParam): Single<GreetingUserListRootModel> =
        repository.getGreetingList(input)
}
