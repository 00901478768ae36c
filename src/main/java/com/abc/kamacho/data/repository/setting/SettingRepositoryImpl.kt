/*
 * Sends setting changes to SettingApi and keeps local copies of the settings in SettingCache. The
 * set methods call the API and map each response into a domain model, but never write the cache
 * themselves. Callers store results through savePush or the save methods, and the push,
 * isDirectMessage, isSleep and isVibrate reads return whatever was last stored there.
 */
package com.abc.kamacho.data.repository.setting

import com.abc.kamacho.data.datasource.api.setting.SettingApi
import com.abc.kamacho.data.datasource.cache.SettingCache
import com.abc.kamacho.data.entity.mapper.setting.PushMapper
import com.abc.kamacho.data.entity.mapper.setting.SettingMapper
import com.abc.kamacho.data.entity.param.SettingParam
import com.abc.kamacho.data.entity.param.SettingPushFlagParam
import com.abc.kamacho.data.entity.param.SettingPushTokenParam
import com.abc.kamacho.domain.model.setting.PushModel
import com.abc.kamacho.domain.model.setting.SettingModel
import com.abc.kamacho.domain.repository.setting.SettingRepository

import io.reactivex.Completable
import io.reactivex.Single

class SettingRepositoryImpl(private val api: SettingApi, private val cache: SettingCache) :
    SettingRepository {

    /**
     * Lazy, so each mapper is built only when a method that needs it first runs.
     */
    private val settingMapper by lazy { SettingMapper() }
    private val pushMapper by lazy { PushMapper() }

    override fun setPushToken(param: SettingPushTokenParam): Completable = api.pushToken(param)

    override fun setPushFlag(param: SettingPushFlagParam): Single<PushModel> = api.pushFlag(param).map { pushMapper.map(it) }

    override fun setDirectMessage(param: SettingParam): Single<SettingModel> = api.directMessage(param).map { settingMapper.map(it) }

    override fun setSleep(param: SettingParam): Single<SettingModel> = api.sleep(param).map { settingMapper.map(it) }

    /**
     * Builds a new PushModel from four cache reads on every access; the argument order must match
     * the PushModel constructor, with message before comment.
     */
    override val push: PushModel get() {
        return PushModel(cache.isMessage(), cache.isComment(), cache.isCommunityMessage(), cache.isCommunityLike())
    }

    /**
     * Writes the same four flags that the push getter reads back.
     */
    override fun savePush(push: PushModel) {
        cache.setComment(push.isComment)
        cache.setMessage(push.isMessage)
        cache.setCommunityMessage(push.isCommunityMessage)
        cache.setCommunityLike(push.isCommunityLike)
    }

    override val isDirectMessage: Boolean get() = cache.isDirectMessage()

    override fun saveIsDirectMessage(flag: Boolean) {
        cache.setDirectMessage(flag)
    }

    override val isSleep: Boolean get() = cache.isSleep()

    override fun saveIsSleep(flag: Boolean) {
        cache.setSleep(flag)
    }

    /**
     * Vibration has no API call in this repository and is only kept in the cache.
     */
    override val isVibrate: Boolean get() = cache.isVibrate()

    override fun saveIsVibrate(flag: Boolean) {
        cache.setVibrate(flag)
    }
}
