/*
 * Builds a ShouldShowEmptyCommunityTutorialUseCaseImpl on each invoke, the only binding here with
 * two dependencies, each resolved through its own type reference.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.community.ShouldShowEmptyCommunityTutorialUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object ShouldShowEmptyCommunityTutorialUseCaseBinding: (NoArgBindingKodein) -> ShouldShowEmptyCommunityTutorialUseCaseImpl {

    override fun invoke(bind: NoArgBindingKodein): ShouldShowEmptyCommunityTutorialUseCaseImpl =
            ShouldShowEmptyCommunityTutorialUseCaseImpl(
                    bind.kodein.Instance(ShouldShowEmptyCommunityTutorialTutorialRepositoryType()),
                    bind.kodein.Instance(ShouldShowEmptyCommunityTutorialCommunityRepositoryType())
            )
}
