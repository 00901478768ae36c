/*
 * A Kodein factory function: each call builds a GetGreetingListUseCaseImpl and pulls its single
 * GreetingRepository dependency from the container.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.repository.greeting.GreetingRepository
import com.abc.kamacho.domain.usecase.greeting.GetGreetingListUseCaseImpl
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object GetGreetingListUseCaseBinding : (NoArgBindingKodein) -> GetGreetingListUseCaseImpl {
    override fun invoke(receiver: NoArgBindingKodein): GetGreetingListUseCaseImpl {
        // The anonymous TypeReference subclass keeps the generic type for the lookup, and the null
        // tag asks for the untagged binding.
        return GetGreetingListUseCaseImpl(receiver.kodein.Instance(object : TypeReference<GreetingRepository>() {}, null))
    }
}
