/*
 * Constructs a RemoveCommunityUseCaseImpl on every invoke, using the CommunityRepository the
 * container resolves for RemoveCommunityRepositoryType as its only argument.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.community.RemoveCommunityUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object RemoveCommunityUseCaseBinding: (NoArgBindingKodein) -> RemoveCommunityUseCaseImpl {

    override fun invoke(bind: NoArgBindingKodein): RemoveCommunityUseCaseImpl =
            RemoveCommunityUseCaseImpl(
                    bind.kodein.Instance(RemoveCommunityRepositoryType())
            )
}
