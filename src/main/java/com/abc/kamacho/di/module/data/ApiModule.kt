/*
 * Registers the app's remote API clients with the Kodein container, mapping each API interface to
 * a client class so callers depend only on the interface. Each client receives one dependency that
 * the container resolves by type, so that type must be bound in another module imported into the
 * same Kodein. The module holds no state; instances live in whichever container imports it.
 */
package com.abc.kamacho.di.module.data

import com.abc.kamacho.data.datasource.api.community.CommunityApi
import com.abc.kamacho.data.datasource.api.community.CommunityApiClient
import com.abc.kamacho.data.datasource.api.community.CommunityMessageApi
import com.abc.kamacho.data.datasource.api.community.CommunityMessageApiClient
import com.abc.kamacho.data.datasource.api.profile.BlockApi
import com.abc.kamacho.data.datasource.api.profile.BlockApiClient
import com.abc.kamacho.data.datasource.api.profile.FavoriteApi
import com.abc.kamacho.data.datasource.api.profile.FavoriteApiClient
import com.abc.kamacho.data.datasource.api.greeting.GreetingApi
import com.abc.kamacho.data.datasource.api.greeting.GreetingApiClient
import com.abc.kamacho.data.datasource.api.message.MessageBoxApi
import com.abc.kamacho.data.datasource.api.message.MessageBoxApiClient
import com.abc.kamacho.data.datasource.api.message.MessageApi
import com.abc.kamacho.data.datasource.api.message.MessageApiClient
import com.abc.kamacho.data.datasource.api.profile.ProfileApi
import com.abc.kamacho.data.datasource.api.profile.ProfileApiClient
import com.abc.kamacho.data.datasource.api.profile.ReportApi
import com.abc.kamacho.data.datasource.api.profile.ReportApiClient
import com.abc.kamacho.data.datasource.api.session.SessionApi
import com.abc.kamacho.data.datasource.api.session.SessionApiClient
import com.abc.kamacho.data.datasource.api.setting.SettingApi
import com.abc.kamacho.data.datasource.api.setting.SettingApiClient
import com.abc.kamacho.data.datasource.api.notice.NoticeApi
import com.abc.kamacho.data.datasource.api.notice.NoticeApiClient
import com.abc.kamacho.data.datasource.api.ngword.NgWordApi
import com.abc.kamacho.data.datasource.api.ngword.NgWordApiClient
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

/**
 * Each call returns a new module value; importing it twice into one container declares the same
 * types twice, which Kodein rejects unless overriding is allowed.
 */
fun apiModule(): Kodein.Module = Kodein.Module {
    // singleton builds the client lazily on first request and reuses it for later requests in that
    // container; instance() infers its type from the constructor parameter, so a missing binding
    // fails only at that first request.
    bind<CommunityApi>() with singleton { CommunityApiClient(instance()) }
    bind<CommunityMessageApi>() with singleton { CommunityMessageApiClient(instance()) }
    bind<BlockApi>() with singleton { BlockApiClient(instance()) }
    bind<FavoriteApi>() with singleton { FavoriteApiClient(instance()) }
    bind<GreetingApi>() with singleton { GreetingApiClient(instance()) }
    bind<MessageBoxApi>() with singleton { MessageBoxApiClient(instance()) }
    bind<MessageApi>() with singleton { MessageApiClient(instance()) }
    bind<ProfileApi>() with singleton { ProfileApiClient(instance()) }
    bind<ReportApi>() with singleton { ReportApiClient(instance()) }
    bind<SessionApi>() with singleton { SessionApiClient(instance()) }
    bind<SettingApi>() with singleton { SettingApiClient(instance()) }
    bind<NoticeApi>() with singleton { NoticeApiClient(instance()) }
    // All 13 bindings share this pattern; a new API needs its interface bound here to its client.
    bind<NgWordApi>() with singleton { NgWordApiClient(instance()) }
}
