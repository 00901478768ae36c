/*
 * Builds a FinishEmptyCommunityTutorialUseCaseImpl each time it is invoked with a
 * NoArgBindingKodein, handing it the TutorialRepository the container resolves for
 * FinishEmptyCommunityTutorialRepositoryType, where the community bindings here take a
 * CommunityRepository instead.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.community.FinishEmptyCommunityTutorialUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object FinishEmptyCommunityTutorialUseCaseBinding: (NoArgBindingKodein) -> FinishEmptyCommunityTutorialUseCaseImpl {

    override fun invoke(bind: NoArgBindingKodein): FinishEmptyCommunityTutorialUseCaseImpl =
            FinishEmptyCommunityTutorialUseCaseImpl(
                    bind.kodein.Instance(FinishEmptyCommunityTutorialRepositoryType())
            )
}
