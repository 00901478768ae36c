/*
 * Declares the greeting operations as reactive calls; sending a greeting and fetching the greeting
 * list both yield the same user-list entity.
 */
package com.abc.kamacho.data.datasource.api.greeting

import com.abc.kamacho.data.entity.param.GreetingListParam
import com.abc.kamacho.data.entity.param.GreetingParam
import com.abc.kamacho.data.entity.response.GreetingUserListEntity

import io.reactivex.Single

interface GreetingApi {

    /**
     * あいさつを送信します。
     */
    fun sendGreeting(param: GreetingParam): Single<GreetingUserListEntity>

    fun getGreetingList(param: GreetingListParam): Single<GreetingUserListEntity>
}
