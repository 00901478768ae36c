/*
 * Implements GreetingApi over HTTP: each method gets a service for the private Retrofit interface
 * from BaseApi and returns its Single unchanged, with no mapping.
 */
package com.abc.kamacho.data.datasource.api.greeting

import android.content.Context

import com.abc.kamacho.data.entity.param.GreetingListParam
import com.abc.kamacho.data.entity.param.GreetingParam
import com.abc.kamacho.data.entity.response.GreetingUserListEntity
import com.abc.kamacho.data.net.BaseApi

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

class GreetingApiClient(context: Context): BaseApi(), GreetingApi {

    /**
     * Stores the context in the inherited field at construction, before any method can run.
     */
    init {
        this.mContext = context
    }

    private interface Api {

        /**
         * Retrofit resolves this relative path against the service's base URL and serializes the
         * param as the POST body.
         */
        @POST("greeting")
        fun greeting(@Body param: GreetingParam): Single<GreetingUserListEntity>

        @POST("greeting/list")
        fun list(@Body param: GreetingListParam): Single<GreetingUserListEntity>
    }

    /**
     * あいさつを送信する
     */
    override fun sendGreeting(param: GreetingParam): Single<GreetingUserListEntity> {
        return createObservableService(Api::class.java)
                .greeting(param)
    }

    /**
     * あいさつ一覧を取得する
     */
    override fun getGreetingList(param: GreetingListParam): Single<GreetingUserListEntity> {
        return createObservableService(Api::class.java)
                .list(param)
    }
}
