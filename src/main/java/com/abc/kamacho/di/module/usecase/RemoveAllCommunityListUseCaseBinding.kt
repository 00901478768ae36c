/*
 * Function object over the no-argument binding context that returns a fresh
 * RemoveAllCommunityListUseCaseImpl, wiring in the CommunityRepository resolved through
 * RemoveAllCommunityListRepositoryType.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.community.RemoveAllCommunityListUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object RemoveAllCommunityListUseCaseBinding: (NoArgBindingKodein) -> RemoveAllCommunityListUseCaseImpl {

    override fun invoke(bind: NoArgBindingKodein): RemoveAllCommunityListUseCaseImpl =
            RemoveAllCommunityListUseCaseImpl(
                    bind.kodein.Instance(RemoveAllCommunityListRepositoryType())
            )
}
