/*
 * Declares sending a greeting, yielding the resulting greeting user list root as a Single.
 */
package com.abc.kamacho.domain.usecase.greeting

import com.abc.kamacho.data.entity.param.GreetingParam
import com.abc.kamacho.domain.model.profile.GreetingUserListRootModel
import com.abc.kamacho.domain.usecase.UseCase

import io.reactivex.Single

interface SendGreetingUseCase : UseCase<GreetingParam, Single<GreetingUserListRootModel>>
