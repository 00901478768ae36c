/*
 * Acts as a Kodein provider function that builds UpdateRemoteConfigUseCaseImpl.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.remoteconfig.UpdateRemoteConfigUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object UpdateRemoteConfigUseCaseProvider : (NoArgBindingKodein) -> UpdateRemoteConfigUseCaseImpl {
    /**
     * The one dependency is looked up by the type the constructor parameter declares, so lookup
     * fails if nothing of that type is bound.
     */
    override fun invoke(ctx: NoArgBindingKodein): UpdateRemoteConfigUseCaseImpl =
        UpdateRemoteConfigUseCaseImpl(ctx.instance())
}
