/*
 * Builds a Kodein module that binds the given Context as one fixed instance for injection.
 */
package com.abc.kamacho.di

import android.content.Context
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance

fun applicationModule(context: Context) = Kodein.Module {
    bind<Context>() with instance(context)
}
