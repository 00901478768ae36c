/*
 * Contract for reading remote configuration: fetch() loads values asynchronously, then the typed
 * getters read values by a RemoteConfigValue key.
 */
package com.abc.kamacho.data.datasource.remoteconfig

import com.abc.kamacho.domain.value.RemoteConfigValue
import io.reactivex.Completable

interface RemoteConfig {
    fun fetch(): Completable
    fun getInt(key: RemoteConfigValue): Int
    fun getLong(key: RemoteConfigValue): Long
    fun getString(key: RemoteConfigValue): String
    fun getBoolean(key: RemoteConfigValue): Boolean
}
