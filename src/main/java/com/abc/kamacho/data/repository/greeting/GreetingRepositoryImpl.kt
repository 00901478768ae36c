/*
 * Turns greeting API responses into domain models. Sending a greeting and fetching the greeting
 * list each call the API and pass the Single's value through one shared
 * GreetingUserListRootMapper, so both return a GreetingUserListRootModel.
 */
package com.abc.kamacho.data.repository.greeting

import com.abc.kamacho.data.datasource.api.greeting.GreetingApi
import com.abc.kamacho.data.entity.mapper.profile.GreetingUserListRootMapper
import com.abc.kamacho.data.entity.param.GreetingListParam
import com.abc.kamacho.data.entity.param.GreetingParam
import com.abc.kamacho.domain.model.profile.GreetingUserListRootModel
import com.abc.kamacho.domain.repository.greeting.GreetingRepository

import io.reactivex.Single

class GreetingRepositoryImpl constructor(val api: GreetingApi) : GreetingRepository {

    /**
     * Built once per repository and reused for every mapped response from both calls.
     */
    private val userListRootMapper: GreetingUserListRootMapper =
        GreetingUserListRootMapper()

    override fun sendGreeting(param: GreetingParam): Single<GreetingUserListRootModel> =
        api.sendGreeting(param).map { userListRootMapper.map(it) }

    override fun getGreetingList(param: GreetingListParam): Single<GreetingUserListRootModel> =
        api.getGreetingList(param).map { userListRootMapper.map(it) }
}
