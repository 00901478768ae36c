/*
 * Declares fetching a greeting user list for a given list parameter, delivered as a Single root
 * model.
 */
package com.abc.kamacho.domain.usecase.greeting

import com.abc.kamacho.data.entity.param.GreetingListParam
import com.abc.kamacho.domain.model.profile.GreetingUserListRootModel
import com.abc.kamacho.domain.usecase.UseCase

import io.reactivex.Single

interface GetGreetingListUseCase : UseCase<GreetingListParam, Single<GreetingUserListRootModel>>
