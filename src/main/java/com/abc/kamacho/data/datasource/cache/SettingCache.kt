/*
 * Declares paired read and write calls for seven on/off settings, each reader returning a Boolean
 * and each writer taking one. SettingCacheImpl backs them with SharedPreferences.
 */
package com.abc.kamacho.data.datasource.cache

interface SettingCache {

    fun isComment(): Boolean

    fun isCommunityLike(): Boolean

    fun isCommunityMessage(): Boolean

    fun isDirectMessage(): Boolean

    fun isMessage(): Boolean

    fun isSleep(): Boolean

    fun isVibrate(): Boolean

    fun setComment(value: Boolean)

    fun setCommunityLike(value: Boolean)

    fun setCommunityMessage(value: Boolean)

    fun setDirectMessage(value: Boolean)

    fun setMessage(value: Boolean)

    fun setSleep(value: Boolean)

    fun setVibrate(value: Boolean)

}
