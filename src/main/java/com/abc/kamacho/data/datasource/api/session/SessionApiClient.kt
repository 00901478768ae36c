/*
 * Carries out the session calls as HTTP POSTs through a Retrofit interface built by the inherited
 * createObservableService. For signup and login, the response entity is turned into a domain model
 * by a mapper before it reaches the caller. The signup check passes its entity through as is. The
 * context is stored in the base class at construction, so it is set before any call is made.
 */
package com.abc.kamacho.data.datasource.api.session

import android.content.Context

import com.abc.kamacho.data.entity.mapper.session.LoginMapper
import com.abc.kamacho.data.entity.mapper.session.SignupMapper
import com.abc.kamacho.data.entity.param.LoginParam
import com.abc.kamacho.data.entity.param.SignupParam
import com.abc.kamacho.data.entity.response.LoginEntity
import com.abc.kamacho.data.entity.response.SignupCheckEntity
import com.abc.kamacho.data.entity.response.SignupEntity
import com.abc.kamacho.data.net.BaseApi
import com.abc.kamacho.domain.model.session.LoginModel
import com.abc.kamacho.domain.model.session.SignupModel

import io.reactivex.Single

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

class SessionApiClient(context: Context) : BaseApi(), SessionApi {
    // レスポンスのエンティティをドメインモデルに変換するmapper
    private val signupMapper = SignupMapper()
    private val loginMapper = LoginMapper()

    /**
     * Retrofit route definitions; the paths are relative to whatever base the inherited service
     * factory uses.
     */
    private interface Api {
        @POST("signup/check")
        fun check(): Single<SignupCheckEntity>

        // Signup posts a prebuilt RequestBody taken from the param, while login lets the converter
        // serialize LoginParam itself.
        @POST("signup")
        fun signup(@Body body: RequestBody): Single<SignupEntity>

        @POST("login")
        fun login(@Body param: LoginParam): Single<LoginEntity>
    }

    init {
        mContext = context
    }

    /**
     * A new service proxy is requested on every call, and the mapping runs only when the request
     * succeeds. Errors pass through to the subscriber untouched.
     */
    override fun signup(param: SignupParam): Single<SignupModel> =
        createObservableService(Api::class.java)
            .signup(param.requestBody)
            .map { entity -> signupMapper.map(entity) }

    override fun signupCheck(): Single<SignupCheckEntity> = createObservableService(Api::class.java).check()

    override fun login(param: LoginParam): Single<LoginModel> = createObservableService(Api::class.java)
        .login(param)
        .map { entity -> loginMapper.map(entity) }
}
