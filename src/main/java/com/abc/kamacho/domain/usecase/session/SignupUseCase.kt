/*
 * Declares the signup contract: a SignupParam in, a Single that emits the resulting SignupModel.
 */
package com.abc.kamacho.domain.usecase.session

import com.abc.kamacho.data.entity.param.SignupParam
import com.abc.kamacho.domain.model.session.SignupModel
import com.abc.kamacho.domain.usecase.UseCase

import io.reactivex.Single

interface SignupUseCase : UseCase<SignupParam, Single<SignupModel>>
