/*
 * Constructs SendBlockUseCaseImpl for Kodein, fetching the BlockRepository by its type token with
 * a null tag, so the untagged binding is the one used.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.profile.SendBlockUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object SendBlockUseCaseBinding : (NoArgBindingKodein) -> SendBlockUseCaseImpl {
    override fun invoke(noArgBindingKodein: NoArgBindingKodein): SendBlockUseCaseImpl {
        return SendBlockUseCaseImpl(noArgBindingKodein.kodein.Instance(BlockRepositoryTypeToken(), null))
    }
}
