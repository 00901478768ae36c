/*
 * Builds an AddMyCommunityListUseCaseImpl as a function object over the no-argument binding
 * context, fetching its one dependency through an AddMyCommunityListRepositoryType reference on
 * each call.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.community.AddMyCommunityListUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object AddMyCommunityListUseCaseBinding: (NoArgBindingKodein) -> AddMyCommunityListUseCaseImpl {

    override fun invoke(bind: NoArgBindingKodein): AddMyCommunityListUseCaseImpl =
            AddMyCommunityListUseCaseImpl(
                    bind.kodein.Instance(AddMyCommunityListRepositoryType())
            )
}
