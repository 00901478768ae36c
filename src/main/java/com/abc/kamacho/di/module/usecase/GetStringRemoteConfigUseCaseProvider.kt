/*
 * Acts as a Kodein provider function that builds GetStringRemoteConfigUseCaseImpl.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.remoteconfig.GetStringRemoteConfigUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object GetStringRemoteConfigUseCaseProvider : (NoArgBindingKodein) -> GetStringRemoteConfigUseCaseImpl {
    /**
     * The argument's type is inferred from the constructor parameter, and ctx must hold a binding
     * of that type or lookup fails.
     */
    override fun invoke(ctx: NoArgBindingKodein): GetStringRemoteConfigUseCaseImpl =
        GetStringRemoteConfigUseCaseImpl(ctx.instance())
}
