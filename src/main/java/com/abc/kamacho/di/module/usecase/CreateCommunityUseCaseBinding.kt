/*
 * Function object that builds a CreateCommunityUseCaseImpl on every invoke, resolving the
 * CommunityRepository it needs from the container through CreateCommunityRepositoryType.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.community.CreateCommunityUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object CreateCommunityUseCaseBinding: (NoArgBindingKodein) -> CreateCommunityUseCaseImpl {

    override fun invoke(bind: NoArgBindingKodein): CreateCommunityUseCaseImpl =
            CreateCommunityUseCaseImpl(
                    bind.kodein.Instance(CreateCommunityRepositoryType())
            )
}
