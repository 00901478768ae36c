/*
 * Exposes the remote configuration source to the domain layer by forwarding each call unchanged to
 * the injected RemoteConfig, so fetching and every typed lookup by RemoteConfigValue key behave
 * exactly as that source defines them.
 */
package com.abc.kamacho.data.repository.remoteconfig

import com.abc.kamacho.data.datasource.remoteconfig.RemoteConfig
import com.abc.kamacho.domain.repository.remoteconfig.RemoteConfigRepository
import com.abc.kamacho.domain.value.RemoteConfigValue

import io.reactivex.Completable

class RemoteConfigRepositoryImpl(private val config: RemoteConfig) : RemoteConfigRepository {

    override fun fetch(): Completable = config.fetch()

    override fun getInt(key: RemoteConfigValue): Int = config.getInt(key)
    
    override fun getLong(key: RemoteConfigValue): Long = config.getLong(key)

    override fun getString(key: RemoteConfigValue): String = config.getString(key)

    override fun getBoolean(key: RemoteConfigValue): Boolean = config.getBoolean(key)

}
