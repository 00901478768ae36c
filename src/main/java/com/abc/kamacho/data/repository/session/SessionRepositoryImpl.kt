/*
 * Serves login, signup and the signup check over SessionApi: login and signup return the API's
 * Single directly, while the signup check result is converted into a domain model by one mapper
 * kept for this repository's lifetime.
 */
package com.abc.kamacho.data.repository.session

import com.abc.kamacho.data.datasource.api.session.SessionApi
import com.abc.kamacho.data.entity.mapper.session.SignupCheckMapper
import com.abc.kamacho.data.entity.param.LoginParam
import com.abc.kamacho.data.entity.param.SignupParam
import com.abc.kamacho.domain.model.session.LoginModel
import com.abc.kamacho.domain.model.session.SignupCheckModel
import com.abc.kamacho.domain.model.session.SignupModel
import com.abc.kamacho.domain.repository.session.SessionRepository

import io.reactivex.Single

class SessionRepositoryImpl(private val api: SessionApi) : SessionRepository {

    private val signupCheckMapper = SignupCheckMapper()

    override fun login(param: LoginParam): Single<LoginModel> = api.login(param)

    override fun signup(param: SignupParam): Single<SignupModel> = api.signup(param)

    /**
     * The mapper runs inside map, so it applies only once the API Single emits a value; an API
     * error skips it and reaches the subscriber.
     */
    override fun signupCheck(): Single<SignupCheckModel> = api.signupCheck().map { signupCheckMapper.map(it) }

}
