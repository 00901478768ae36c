/*
 * A Kodein factory function that builds a GetMessageBoxListFromDbUseCaseImpl around a
 * MessageBoxRepository taken from the container.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.repository.message.MessageBoxRepository
import com.abc.kamacho.domain.usecase.message.GetMessageBoxListFromDbUseCaseImpl
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object GetMessageBoxListFromDbUseCaseBinding : (NoArgBindingKodein) -> GetMessageBoxListFromDbUseCaseImpl {
    override fun invoke(receiver: NoArgBindingKodein): GetMessageBoxListFromDbUseCaseImpl {
        // The TypeReference subclass carries the full generic type into the lookup, and the null
        // tag selects the untagged MessageBoxRepository binding.
        return GetMessageBoxListFromDbUseCaseImpl(receiver.kodein.Instance(object : TypeReference<MessageBoxRepository>() {}, null))
    }
}
