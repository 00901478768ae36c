/*
 * Acts as a Kodein provider function that builds GetLongRemoteConfigUseCaseImpl.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.remoteconfig.GetLongRemoteConfigUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object GetLongRemoteConfigUseCaseProvider : (NoArgBindingKodein) -> GetLongRemoteConfigUseCaseImpl {
    /**
     * ctx.instance() infers its type from the constructor parameter, so the container needs a
     * matching binding before this runs.
     */
    override fun invoke(ctx: NoArgBindingKodein): GetLongRemoteConfigUseCaseImpl =
        GetLongRemoteConfigUseCaseImpl(ctx.instance())
}
