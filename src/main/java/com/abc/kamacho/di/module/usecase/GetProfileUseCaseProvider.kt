/*
 * Acts as a Kodein provider function that builds GetProfileUseCaseImpl from two container
 * dependencies.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.profile.GetProfileUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object GetProfileUseCaseProvider : (NoArgBindingKodein) -> GetProfileUseCaseImpl {
    override fun invoke(ctx: NoArgBindingKodein): GetProfileUseCaseImpl =
        GetProfileUseCaseImpl(
            ctx.instance(),
            ctx.instance()
        )
}
