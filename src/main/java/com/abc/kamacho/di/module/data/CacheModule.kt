/*
 * Declares a Kodein module that binds each cache interface to its implementation as a singleton,
 * so all injections of one interface within a container share one object.
 */
package com.abc.kamacho.di.module.data

import com.abc.kamacho.data.datasource.cache.AdCache
import com.abc.kamacho.data.datasource.cache.AdCacheImpl
import com.abc.kamacho.data.datasource.cache.CommunityCache
import com.abc.kamacho.data.datasource.cache.CommunityCacheImpl
import com.abc.kamacho.data.datasource.cache.CustomGreetingCache
import com.abc.kamacho.data.datasource.cache.CustomGreetingCacheImpl
import com.abc.kamacho.data.datasource.cache.MyDataCache
import com.abc.kamacho.data.datasource.cache.MyDataCacheImpl
import com.abc.kamacho.data.datasource.cache.SettingCache
import com.abc.kamacho.data.datasource.cache.SettingCacheImpl
import com.abc.kamacho.data.datasource.cache.TutorialCache
import com.abc.kamacho.data.datasource.cache.TutorialCacheImpl
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

/**
 * Each instance() call is resolved from the container this module is imported into, so the types
 * it asks for must be bound there, or retrieval fails.
 */
fun cacheModule() = Kodein.Module {
    // Cache
    bind<AdCache>() with singleton { AdCacheImpl(instance()) }
    bind<CommunityCache>() with singleton { CommunityCacheImpl(instance()) }
    bind<CustomGreetingCache>() with singleton { CustomGreetingCacheImpl(instance()) }
    bind<MyDataCache>() with singleton { MyDataCacheImpl(instance()) }
    bind<SettingCache>() with singleton { SettingCacheImpl(instance()) }
    // Singleton bodies run lazily, on the first retrieval of the interface, not when the module is
    // imported.
    bind<TutorialCache>() with singleton { TutorialCacheImpl(instance()) }
}
