/*
 * Acts as a Kodein provider function that builds GetCommunityJoinListUseCaseImpl.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.profile.GetCommunityJoinListUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object GetCommunityJoinListUseCaseProvider : (NoArgBindingKodein) -> GetCommunityJoinListUseCaseImpl {
    /**
     * The single dependency is resolved by type inference from the constructor parameter; changing
     * that parameter's type changes what is looked up.
     */
    override fun invoke(ctx: NoArgBindingKodein): GetCommunityJoinListUseCaseImpl =
        GetCommunityJoinListUseCaseImpl(ctx.instance())
}
