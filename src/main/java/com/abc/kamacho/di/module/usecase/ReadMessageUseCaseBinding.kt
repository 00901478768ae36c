/*
 * A Kodein factory function that builds a ReadMessageUseCaseImpl; it depends on
 * MessageBoxRepository, not MessageRepository, as the other message-box bindings do.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.repository.message.MessageBoxRepository
import com.abc.kamacho.domain.usecase.message.ReadMessageUseCaseImpl
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object ReadMessageUseCaseBinding : (NoArgBindingKodein) -> ReadMessageUseCaseImpl {
    override fun invoke(receiver: NoArgBindingKodein): ReadMessageUseCaseImpl {
        // The repository is resolved fresh from the receiver's Kodein on every invoke, using the
        // untagged binding.
        return ReadMessageUseCaseImpl(receiver.kodein.Instance(object : TypeReference<MessageBoxRepository>() {}, null))
    }
}
