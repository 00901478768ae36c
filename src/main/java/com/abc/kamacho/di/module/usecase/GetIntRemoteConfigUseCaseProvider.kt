/*
 * Acts as a Kodein provider function that builds GetIntRemoteConfigUseCaseImpl.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.remoteconfig.GetIntRemoteConfigUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object GetIntRemoteConfigUseCaseProvider : (NoArgBindingKodein) -> GetIntRemoteConfigUseCaseImpl {
    /**
     * The one dependency is fetched with ctx.instance(), whose type comes from the constructor
     * parameter, so resolution fails without such a binding.
     */
    override fun invoke(ctx: NoArgBindingKodein): GetIntRemoteConfigUseCaseImpl =
        GetIntRemoteConfigUseCaseImpl(ctx.instance())
}
