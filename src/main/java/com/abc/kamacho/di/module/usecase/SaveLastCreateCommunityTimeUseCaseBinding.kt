/*
 * Builds a SaveLastCreateCommunityTimeUseCaseImpl whenever this function object is invoked,
 * passing in the CommunityRepository looked up through SaveLastCreateCommunityTimeRepositoryType,
 * so every call yields a separate instance.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.community.SaveLastCreateCommunityTimeUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object SaveLastCreateCommunityTimeUseCaseBinding: (NoArgBindingKodein) -> SaveLastCreateCommunityTimeUseCaseImpl {

    override fun invoke(bind: NoArgBindingKodein): SaveLastCreateCommunityTimeUseCaseImpl =
            SaveLastCreateCommunityTimeUseCaseImpl(
                    bind.kodein.Instance(SaveLastCreateCommunityTimeRepositoryType())
            )
}
