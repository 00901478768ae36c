/*
 * Declares the session calls that the data layer exposes, signup, a signup check and login, each
 * returning a Single that emits one result or an error.
 */
package com.abc.kamacho.data.datasource.api.session

import com.abc.kamacho.data.entity.param.LoginParam
import com.abc.kamacho.data.entity.param.SignupParam
import com.abc.kamacho.data.entity.response.SignupCheckEntity
import com.abc.kamacho.domain.model.session.LoginModel
import com.abc.kamacho.domain.model.session.SignupModel

import io.reactivex.Single

interface SessionApi {
    fun signup(param: SignupParam): Single<SignupModel>

    /**
     * Unlike the other two calls, this one hands back the response entity itself, not a domain
     * model.
     */
    fun signupCheck(): Single<SignupCheckEntity>

    fun login(param: LoginParam): Single<LoginModel>
}
