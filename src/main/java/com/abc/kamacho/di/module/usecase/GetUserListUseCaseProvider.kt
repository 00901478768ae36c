/*
 * Acts as a Kodein provider function that builds GetUserListUseCaseImpl.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.profile.GetUserListUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object GetUserListUseCaseProvider : (NoArgBindingKodein) -> GetUserListUseCaseImpl {
    /**
     * ctx.instance() resolves the constructor's single parameter by its inferred type, so that
     * type must be bound in the container.
     */
    override fun invoke(ctx: NoArgBindingKodein): GetUserListUseCaseImpl =
        GetUserListUseCaseImpl(ctx.instance())
}
