/*
 * Declares remote configuration access: fetch runs as a Completable, and the typed getters each
 * return one plain value keyed by RemoteConfigValue.
 */
package com.abc.kamacho.domain.repository.remoteconfig

import com.abc.kamacho.domain.value.RemoteConfigValue
import io.reactivex.Completable

/**
 * リモートコンフィグ Repository
 */
interface RemoteConfigRepository {

    /**
     * リモートコンフィグ取得
     */
    fun fetch(): Completable

    fun getInt(key: RemoteConfigValue): Int
    fun getString(key: RemoteConfigValue): String
    fun getLong(key: RemoteConfigValue): Long
    fun getBoolean(key: RemoteConfigValue): Boolean
}
