/*
 * Function object that constructs a GetCommunityMessageUseCaseImpl on each invoke, supplying the
 * CommunityMessageRepository it gets from the container via GetCommunityMessageRepositoryType.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.community.GetCommunityMessageUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object GetCommunityMessageUseCaseBinding: (NoArgBindingKodein) -> GetCommunityMessageUseCaseImpl {

    override fun invoke(bind: NoArgBindingKodein): GetCommunityMessageUseCaseImpl =
            GetCommunityMessageUseCaseImpl(
                    bind.kodein.Instance(GetCommunityMessageRepositoryType())
            )
}
