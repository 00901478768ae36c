/*
 * A Kodein factory function that builds a GetMessageBoxListUseCaseImpl, taking its
 * MessageBoxRepository from the same untagged binding the other message-box use cases resolve.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.repository.message.MessageBoxRepository
import com.abc.kamacho.domain.usecase.message.GetMessageBoxListUseCaseImpl
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object GetMessageBoxListUseCaseBinding : (NoArgBindingKodein) -> GetMessageBoxListUseCaseImpl {
    override fun invoke(receiver: NoArgBindingKodein): GetMessageBoxListUseCaseImpl {
        // Each invoke does a fresh lookup, so whether the repository is shared depends on how it
        // is bound.
        return GetMessageBoxListUseCaseImpl(receiver.kodein.Instance(object : TypeReference<MessageBoxRepository>() {}, null))
    }
}
