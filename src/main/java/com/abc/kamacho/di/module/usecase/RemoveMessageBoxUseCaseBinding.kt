/*
 * A Kodein factory function that builds a RemoveMessageBoxUseCaseImpl, the one binding here that
 * needs both MessageBoxRepository and MessageRepository, each pulled from the container.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.repository.message.MessageBoxRepository
import com.abc.kamacho.domain.repository.message.MessageRepository
import com.abc.kamacho.domain.usecase.message.RemoveMessageBoxUseCaseImpl
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object RemoveMessageBoxUseCaseBinding : (NoArgBindingKodein) -> RemoveMessageBoxUseCaseImpl {
    override fun invoke(receiver: NoArgBindingKodein): RemoveMessageBoxUseCaseImpl {
        // The two lookups run in argument order, the box repository first; both use the untagged
        // binding, and the impl is built only if both resolve.
        return RemoveMessageBoxUseCaseImpl(
                receiver.kodein.Instance(object : TypeReference<MessageBoxRepository>() {}, null),
                receiver.kodein.Instance(object : TypeReference<MessageRepository>() {}, null)
        )
    }
}
