/*
 * A Kodein factory function that builds a GetMessageListUseCaseImpl from the container's
 * MessageRepository, the same type that the SendMessage, GetNewOffsetMessage and RemoveMessageBox
 * bindings resolve.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.repository.message.MessageRepository
import com.abc.kamacho.domain.usecase.message.GetMessageListUseCaseImpl
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object GetMessageListUseCaseBinding : (NoArgBindingKodein) -> GetMessageListUseCaseImpl {
    override fun invoke(receiver: NoArgBindingKodein): GetMessageListUseCaseImpl {
        // The lookup uses the untagged binding, through a TypeReference that keeps the generic
        // type.
        return GetMessageListUseCaseImpl(receiver.kodein.Instance(object : TypeReference<MessageRepository>() {}, null))
    }
}
