/*
 * Implements RemoteConfig on top of Firebase Remote Config. The Firebase instance is created
 * lazily, but the init block reads it, so it is set up at construction. fetch() wraps the Firebase
 * fetch in a Completable and activates the fetched values on success. Each getter then reads the
 * active value under the key's string.
 */
package com.abc.kamacho.data.datasource.remoteconfig

import android.content.Context
import com.abc.kamacho.domain.value.RemoteConfigValue
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import io.reactivex.Completable

class RemoteConfigImpl(
    val context: Context
    ) : RemoteConfig {

    /**
     * Initializes the Firebase app with the given context before getting the instance, so the
     * instance has an app to bind to.
     */
    private val remoteConfig: FirebaseRemoteConfig by lazy {
        FirebaseApp.initializeApp(context)
        FirebaseRemoteConfig.getInstance()
    }

    init {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setDeveloperModeEnabled(false)
            .build()
        remoteConfig.setConfigSettings(configSettings)
    }

    override fun fetch(): Completable {
        // Cache lifetime in seconds: fetched values are reused for an hour, or always refetched in
        // developer mode.
        var cacheExpiration: Long = 3600
        if (remoteConfig.info.configSettings.isDeveloperModeEnabled) {
            cacheExpiration = 0
        }

        return Completable.create { emitter ->
            remoteConfig.fetch(cacheExpiration).addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // Activation makes the fetched values visible to the getters below; without it
                    // they would keep returning the previous values.
                    remoteConfig.activateFetched()
                    emitter.onComplete()
                } else {
                    val e = task.exception
                    // A failed task without an exception still completes the Completable with an
                    // error, so subscribers always get a terminal event.
                    if (e != null) emitter.onError(e) else emitter.onError(Throwable())
                }
            }
        }
    }

    override fun getInt(key: RemoteConfigValue): Int {
        // Firebase stores numbers as Long; toInt keeps only the low 32 bits.
        return remoteConfig.getLong(key.value).toInt()
    }

    override fun getLong(key: RemoteConfigValue): Long {
        return remoteConfig.getLong(key.value)
    }

    override fun getString(key: RemoteConfigValue): String {
        return remoteConfig.getString(key.value)
    }

    override fun getBoolean(key: RemoteConfigValue): Boolean {
        return remoteConfig.getBoolean(key.value)
    }

}
