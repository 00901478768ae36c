/*
 * Declares the settings calls: registering a push token, changing the push flag, and the
 * direct-message and sleep settings. Token registration reports only completion or failure. The
 * other calls each emit one response entity.
 */
package com.abc.kamacho.data.datasource.api.setting

import com.abc.kamacho.data.entity.param.SettingParam
import com.abc.kamacho.data.entity.param.SettingPushFlagParam
import com.abc.kamacho.data.entity.param.SettingPushTokenParam
import com.abc.kamacho.data.entity.response.PushEntity
import com.abc.kamacho.data.entity.response.SettingEntity

import io.reactivex.Completable
import io.reactivex.Single

interface SettingApi {
    /**
     * Completable carries no response body, only success or an error.
     */
    fun pushToken(param: SettingPushTokenParam): Completable

    fun pushFlag(param: SettingPushFlagParam): Single<PushEntity>

    /**
     * directMessage and sleep take the same param type and return the same entity type.
     */
    fun directMessage(param: SettingParam): Single<SettingEntity>

    fun sleep(param: SettingParam): Single<SettingEntity>
}
