/*
 * Builds a Kodein module that binds each domain repository interface to its data-layer
 * implementation. It first imports the api, cache, db and remote-config modules, so the instance()
 * lookups inside each factory can be satisfied by bindings those modules provide. Every binding
 * here is a singleton: the implementation is built on first retrieval and the same object is
 * returned afterwards, so repositories share one instance across all their callers. Dependencies
 * are looked up by type, not by position, so only each constructor's parameter types decide what
 * gets injected.
 */
package com.abc.kamacho.di.module.repository

import com.abc.kamacho.data.repository.ad.AdRepositoryImpl
import com.abc.kamacho.data.repository.community.CommunityMessageRepositoryImpl
import com.abc.kamacho.data.repository.community.CommunityRepositoryImpl
import com.abc.kamacho.data.repository.greeting.GreetingRepositoryImpl
import com.abc.kamacho.data.repository.message.MessageBoxRepositoryImpl
import com.abc.kamacho.data.repository.message.MessageRepositoryImpl
import com.abc.kamacho.data.repository.mydata.CustomGreetingRepositoryImpl
import com.abc.kamacho.data.repository.mydata.MyDataRepositoryImpl
import com.abc.kamacho.data.repository.ngword.NgWordRepositoryImpl
import com.abc.kamacho.data.repository.notice.NoticeRepositoryImpl
import com.abc.kamacho.data.repository.profile.BlockRepositoryImpl
import com.abc.kamacho.data.repository.profile.FavoriteRepositoryImpl
import com.abc.kamacho.data.repository.profile.ProfileRepositoryImpl
import com.abc.kamacho.data.repository.profile.ReportRepositoryImpl
import com.abc.kamacho.data.repository.remoteconfig.RemoteConfigRepositoryImpl
import com.abc.kamacho.data.repository.session.SessionRepositoryImpl
import com.abc.kamacho.data.repository.setting.SettingRepositoryImpl
import com.abc.kamacho.data.repository.tutorial.TutorialRepositoryImpl
import com.abc.kamacho.di.module.data.apiModule
import com.abc.kamacho.di.module.data.cacheModule
import com.abc.kamacho.di.module.data.dbModule
import com.abc.kamacho.di.module.data.remoteConfigModule
import com.abc.kamacho.domain.repository.ad.AdRepository
import com.abc.kamacho.domain.repository.community.CommunityMessageRepository
import com.abc.kamacho.domain.repository.community.CommunityRepository
import com.abc.kamacho.domain.repository.greeting.GreetingRepository
import com.abc.kamacho.domain.repository.message.MessageBoxRepository
import com.abc.kamacho.domain.repository.message.MessageRepository
import com.abc.kamacho.domain.repository.mydata.CustomGreetingRepository
import com.abc.kamacho.domain.repository.mydata.MyDataRepository
import com.abc.kamacho.domain.repository.ngword.NgWordRepository
import com.abc.kamacho.domain.repository.notice.NoticeRepository
import com.abc.kamacho.domain.repository.profile.BlockRepository
import com.abc.kamacho.domain.repository.profile.FavoriteRepository
import com.abc.kamacho.domain.repository.profile.ProfileRepository
import com.abc.kamacho.domain.repository.profile.ReportRepository
import com.abc.kamacho.domain.repository.remoteconfig.RemoteConfigRepository
import com.abc.kamacho.domain.repository.session.SessionRepository
import com.abc.kamacho.domain.repository.setting.SettingRepository
import com.abc.kamacho.domain.repository.tutorial.TutorialRepository
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

/**
 * Each call returns a fresh Module value that still has to be added to a Kodein container. The
 * four imports must together provide every type the Impl constructors request. If any type is
 * missing, the lookup fails with a not-found error only when that repository is first retrieved,
 * not when the module is built.
 */
fun repositoryModule() = Kodein.Module {
    import(apiModule())
    import(cacheModule())
    import(dbModule())
    import(remoteConfigModule())
    // instance() takes its type from the matching constructor parameter of the Impl. Changing a
    // parameter's type therefore changes which binding is looked up, with no edit needed on this
    // line.
    bind<AdRepository>() with singleton { AdRepositoryImpl(instance()) }
    bind<BlockRepository>() with singleton { BlockRepositoryImpl(instance()) }
    // Three separate lookups, one per constructor parameter, each resolved by its own parameter
    // type. Reordering the constructor's parameters needs no change here, as long as their types
    // stay bound.
    bind<CommunityRepository>() with singleton { CommunityRepositoryImpl(instance(), instance(), instance()) }
    bind<CommunityMessageRepository>() with singleton { CommunityMessageRepositoryImpl(instance()) }
    bind<CustomGreetingRepository>() with singleton { CustomGreetingRepositoryImpl(instance()) }
    bind<FavoriteRepository>() with singleton { FavoriteRepositoryImpl(instance()) }
    bind<GreetingRepository>() with singleton { GreetingRepositoryImpl(instance()) }
    // Two lookups by type. If both parameters have the same type, they receive whatever that one
    // binding yields.
    bind<MessageBoxRepository>() with singleton { MessageBoxRepositoryImpl(instance(), instance()) }
    bind<MessageRepository>() with singleton { MessageRepositoryImpl(instance(), instance()) }
    bind<MyDataRepository>() with singleton { MyDataRepositoryImpl(instance()) }
    bind<ProfileRepository>() with singleton { ProfileRepositoryImpl(instance()) }
    bind<RemoteConfigRepository>() with singleton { RemoteConfigRepositoryImpl(instance()) }
    bind<ReportRepository>() with singleton { ReportRepositoryImpl(instance()) }
    bind<SessionRepository>() with singleton { SessionRepositoryImpl(instance()) }
    // Like the other factories, this block runs once, on first retrieval of SettingRepository, not
    // when the module is imported.
    bind<SettingRepository>() with singleton { SettingRepositoryImpl(instance(), instance()) }
    bind<TutorialRepository>() with singleton { TutorialRepositoryImpl(instance()) }
    bind<NoticeRepository>() with singleton { NoticeRepositoryImpl(instance()) }
    // Each interface is bound once in this module. Declaring a second bind for the same type
    // without allowing overrides makes Kodein reject the container when it is built.
    bind<NgWordRepository>() with singleton { NgWordRepositoryImpl(instance()) }
}
