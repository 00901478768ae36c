/*
 * Acts as a Kodein provider function that builds GetBooleanRemoteConfigUseCaseImpl.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.remoteconfig.GetBooleanRemoteConfigUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object GetBooleanRemoteConfigUseCaseProvider : (NoArgBindingKodein) -> GetBooleanRemoteConfigUseCaseImpl {
    /**
     * ctx.instance() takes its type from the constructor parameter, so a binding of that type must
     * already exist in the container.
     */
    override fun invoke(ctx: NoArgBindingKodein): GetBooleanRemoteConfigUseCaseImpl =
        GetBooleanRemoteConfigUseCaseImpl(ctx.instance())
}
