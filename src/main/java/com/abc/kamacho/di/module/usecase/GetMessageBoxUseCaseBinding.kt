/*
 * A Kodein factory function that builds a GetMessageBoxUseCaseImpl on top of a
 * MessageBoxRepository looked up in the container.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.repository.message.MessageBoxRepository
import com.abc.kamacho.domain.usecase.message.GetMessageBoxUseCaseImpl
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object GetMessageBoxUseCaseBinding : (NoArgBindingKodein) -> GetMessageBoxUseCaseImpl {
    override fun invoke(receiver: NoArgBindingKodein): GetMessageBoxUseCaseImpl {
        // The null tag means only the untagged MessageBoxRepository binding is consulted, so a
        // tagged binding alone would not satisfy this lookup.
        return GetMessageBoxUseCaseImpl(receiver.kodein.Instance(object : TypeReference<MessageBoxRepository>() {}, null))
    }
}
