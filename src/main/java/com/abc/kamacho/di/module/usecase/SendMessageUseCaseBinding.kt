/*
 * A Kodein factory function that builds a SendMessageUseCaseImpl and hands it the
 * MessageRepository resolved from the receiver's container.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.repository.message.MessageRepository
import com.abc.kamacho.domain.usecase.message.SendMessageUseCaseImpl
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object SendMessageUseCaseBinding : (NoArgBindingKodein) -> SendMessageUseCaseImpl {
    override fun invoke(receiver: NoArgBindingKodein): SendMessageUseCaseImpl {
        // Each invoke does its own untagged lookup, so the repository's lifetime is set by its
        // binding, not here.
        return SendMessageUseCaseImpl(receiver.kodein.Instance(object : TypeReference<MessageRepository>() {}, null))
    }
}
