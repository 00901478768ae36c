package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.profile.SendBlockUseCaseImpl
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object SendBlockUseCaseBinding : (NoArgBindingKodein) -> SendBlockUseCaseImpl {
    override fun invoke(noArgBindingKodein: NoArgBindingKodein): SendBlockUseCaseImpl {
        val kodeinAware: KodeinAwareBase = noArgBindingKodein
        // Each call looks up the untagged BlockRepository binding and builds a new
        // SendBlockUseCaseImpl from it.
        return SendBlockUseCaseImpl(kodeinAware.kodein.Instance(BlockRepositoryTypeToken(), null))
    }
}
