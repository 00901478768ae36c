/*
 * Sends the settings calls as HTTP POSTs through a Retrofit interface created by the inherited
 * createObservableService. Each override builds the service and forwards its param as the JSON
 * body. The Single or Completable from Retrofit is returned without mapping, so response entities
 * reach the caller unchanged. The context is stored in the base class when the object is
 * constructed, before any call can run.
 */
package com.abc.kamacho.data.datasource.api.setting

import android.content.Context

import com.abc.kamacho.data.entity.param.SettingParam
import com.abc.kamacho.data.entity.param.SettingPushFlagParam
import com.abc.kamacho.data.entity.param.SettingPushTokenParam
import com.abc.kamacho.data.entity.response.PushEntity
import com.abc.kamacho.data.entity.response.SettingEntity
import com.abc.kamacho.data.net.BaseApi

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

class SettingApiClient(context: Context) : BaseApi(), SettingApi {

    /**
     * One route per SettingApi method; every request sends its param as the request body.
     */
    private interface Api {
        @POST("setting/push/token")
        fun pushToken(@Body param: SettingPushTokenParam): Completable

        @POST("setting/push/flag")
        fun pushFlag(@Body param: SettingPushFlagParam): Single<PushEntity>

        @POST("setting/directmessage")
        fun directMessage(@Body param: SettingParam): Single<SettingEntity>

        @POST("setting/sleep")
        fun sleep(@Body param: SettingParam): Single<SettingEntity>
    }

    /**
     * Stores the context in the inherited field so that it is already set whenever
     * createObservableService runs.
     */
    init {
        mContext = context
    }

    /**
     * No work happens here until the returned Completable or Single is subscribed to.
     */
    override fun pushToken(param: SettingPushTokenParam): Completable =
        createObservableService(Api::class.java)
            .pushToken(param)

    override fun pushFlag(param: SettingPushFlagParam): Single<PushEntity> =
        createObservableService(Api::class.java)
            .pushFlag(param)

    override fun directMessage(param: SettingParam): Single<SettingEntity> =
        createObservableService(Api::class.java)
            .directMessage(param)

    override fun sleep(param: SettingParam): Single<SettingEntity> =
        createObservableService(Api::class.java)
            .sleep(param)
}
