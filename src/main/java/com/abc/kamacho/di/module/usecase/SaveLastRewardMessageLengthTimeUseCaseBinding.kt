/*
 * A Kodein factory function that builds a SaveLastRewardMessageLengthTimeUseCaseImpl around an
 * AdRepository from the container, the same type that GetLaunchFlowUseCaseBinding resolves.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.repository.ad.AdRepository
import com.abc.kamacho.domain.usecase.ad.SaveLastRewardMessageLengthTimeUseCaseImpl
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object SaveLastRewardMessageLengthTimeUseCaseBinding : (NoArgBindingKodein) -> SaveLastRewardMessageLengthTimeUseCaseImpl {
    override fun invoke(receiver: NoArgBindingKodein): SaveLastRewardMessageLengthTimeUseCaseImpl {
        // The null tag requests the untagged AdRepository binding, and the TypeReference subclass
        // carries the exact type.
        return SaveLastRewardMessageLengthTimeUseCaseImpl(receiver.kodein.Instance(object : TypeReference<AdRepository>() {}, null))
    }
}
