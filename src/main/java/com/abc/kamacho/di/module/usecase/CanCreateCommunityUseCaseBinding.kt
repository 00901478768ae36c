/*
 * Creates a CanCreateCommunityUseCaseImpl whenever this function object is invoked, passing the
 * CommunityRepository resolved through CanCreateCommunityRepositoryType, so each invoke builds a
 * new instance.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.community.CanCreateCommunityUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object CanCreateCommunityUseCaseBinding: (NoArgBindingKodein) -> CanCreateCommunityUseCaseImpl {

    override fun invoke(bind: NoArgBindingKodein): CanCreateCommunityUseCaseImpl =
            CanCreateCommunityUseCaseImpl(
                    bind.kodein.Instance(CanCreateCommunityRepositoryType())
            )
}
