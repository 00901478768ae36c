/*
 * A Kodein factory function that builds a GetNewOffsetMessageUseCaseImpl and gives it the
 * MessageRepository found in the container.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.repository.message.MessageRepository
import com.abc.kamacho.domain.usecase.message.GetNewOffsetMessageUseCaseImpl
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object GetNewOffsetMessageUseCaseBinding : (NoArgBindingKodein) -> GetNewOffsetMessageUseCaseImpl {
    override fun invoke(receiver: NoArgBindingKodein): GetNewOffsetMessageUseCaseImpl {
        // The anonymous TypeReference subclass lets Kodein see MessageRepository as the requested
        // type despite erasure, and null picks the untagged binding.
        return GetNewOffsetMessageUseCaseImpl(receiver.kodein.Instance(object : TypeReference<MessageRepository>() {}, null))
    }
}
