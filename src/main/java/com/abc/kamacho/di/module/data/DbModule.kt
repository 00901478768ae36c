/*
 * Registers three database interfaces with Kodein, each mapped to an implementation built from a
 * Context resolved from the same container.
 */
package com.abc.kamacho.di.module.data

import android.content.Context
import com.abc.kamacho.data.datasource.db.community.CommunityDb
import com.abc.kamacho.data.datasource.db.community.CommunityDbImpl
import com.abc.kamacho.data.datasource.db.message.MessageBoxDb
import com.abc.kamacho.data.datasource.db.message.MessageBoxDbImpl
import com.abc.kamacho.data.datasource.db.message.MessageDb
import com.abc.kamacho.data.datasource.db.message.MessageDbImpl
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

fun dbModule() = Kodein.Module {
    // singleton builds each implementation once, on first request, then reuses it, and
    // instance<Context>() resolves only at that moment.
    bind<CommunityDb>() with singleton { CommunityDbImpl(instance<Context>()) }
    bind<MessageBoxDb>() with singleton { MessageBoxDbImpl(instance<Context>()) }
    bind<MessageDb>() with singleton { MessageDbImpl(instance<Context>()) }
}
