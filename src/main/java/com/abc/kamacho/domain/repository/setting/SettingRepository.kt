/*
 * Declares user settings in two groups. The first group is locally held flags and a PushModel,
 * each read as a property and written through a save function. The second group is requests that
 * switch direct message, sleep or push flags and register a push token. setPushFlag emits a
 * PushModel, the same type that savePush accepts.
 */
package com.abc.kamacho.domain.repository.setting

import com.abc.kamacho.data.entity.param.SettingParam
import com.abc.kamacho.data.entity.param.SettingPushFlagParam
import com.abc.kamacho.data.entity.param.SettingPushTokenParam
import com.abc.kamacho.domain.model.setting.PushModel
import com.abc.kamacho.domain.model.setting.SettingModel
import io.reactivex.Completable
import io.reactivex.Single

/**
 * 設定 Repository
 */
interface SettingRepository {

    /**
     * 設定
     */
    val isDirectMessage: Boolean

    fun saveIsDirectMessage(flag: Boolean)

    val isSleep: Boolean

    fun saveIsSleep(flag: Boolean)

    val isVibrate: Boolean

    fun saveIsVibrate(flag: Boolean)

    val push: PushModel

    /**
     * Accepts the same PushModel type that setPushFlag emits.
     */
    fun savePush(push: PushModel)

    /**
     * ダイレクトメッセージON/OFF
     */
    fun setDirectMessage(param: SettingParam) : Single<SettingModel>

    /**
     * スリープON/OFF
     */
    fun setSleep(param: SettingParam) : Single<SettingModel>

    /**
     * プッシュ通知ON/OFF
     */
    fun setPushFlag(param: SettingPushFlagParam) : Single<PushModel>

    /**
     * プッシュトークン設定
     */
    fun setPushToken(param: SettingPushTokenParam) : Completable
}
