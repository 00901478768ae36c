/*
 * Binds RemoteConfig to RemoteConfigImpl in a Kodein module, so callers resolve the interface
 * instead of constructing it.
 */
package com.abc.kamacho.di.module.data

import android.content.Context
import com.abc.kamacho.data.datasource.remoteconfig.RemoteConfig
import com.abc.kamacho.data.datasource.remoteconfig.RemoteConfigImpl
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

fun remoteConfigModule() = Kodein.Module {
    // Built once, on first lookup, from the container's Context.
    bind<RemoteConfig>() with singleton { RemoteConfigImpl(instance<Context>()) }
}
