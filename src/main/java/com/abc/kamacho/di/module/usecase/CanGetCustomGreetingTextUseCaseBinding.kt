/*
 * Supplies the Kodein binding body for CanGetCustomGreetingTextUseCaseImpl: each invoke resolves a
 * CustomGreetingRepository through its type token and passes it to a newly constructed impl.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.message.CanGetCustomGreetingTextUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object CanGetCustomGreetingTextUseCaseBinding : (NoArgBindingKodein) -> CanGetCustomGreetingTextUseCaseImpl {
    override fun invoke(receiver: NoArgBindingKodein): CanGetCustomGreetingTextUseCaseImpl {
        return CanGetCustomGreetingTextUseCaseImpl(
            receiver.kodein.Instance(CanGetCustomGreetingTextCustomGreetingRepositoryType(), null)
        )
    }
}
