/*
 * Builds a new JoinCommunityUseCaseImpl per invoke, injecting the CommunityRepository that the
 * container returns for JoinCommunityRepositoryType.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.community.JoinCommunityUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object JoinCommunityUseCaseBinding: (NoArgBindingKodein) -> JoinCommunityUseCaseImpl {

    override fun invoke(bind: NoArgBindingKodein): JoinCommunityUseCaseImpl =
            JoinCommunityUseCaseImpl(
                    bind.kodein.Instance(JoinCommunityRepositoryType())
            )
}
