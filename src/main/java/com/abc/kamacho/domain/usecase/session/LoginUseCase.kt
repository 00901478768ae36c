/*
 * Declares the login contract: a LoginParam in, a Single that emits the resulting LoginModel.
 */
package com.abc.kamacho.domain.usecase.session

import com.abc.kamacho.data.entity.param.LoginParam
import com.abc.kamacho.domain.model.session.LoginModel
import com.abc.kamacho.domain.usecase.UseCase

import io.reactivex.Single

interface LoginUseCase : UseCase<LoginParam, Single<LoginModel>>
