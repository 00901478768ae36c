/*
 * Builds GetCustomGreetingTextUseCaseImpl for Kodein: invoke resolves a CustomGreetingRepository
 * via its type token, then constructs the impl, so a failed resolution stops before any impl
 * exists.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.mydata.GetCustomGreetingTextUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object GetCustomGreetingTextUseCaseBinding : (NoArgBindingKodein) -> GetCustomGreetingTextUseCaseImpl {
    override fun invoke(receiver: NoArgBindingKodein): GetCustomGreetingTextUseCaseImpl {
        return GetCustomGreetingTextUseCaseImpl(
            receiver.kodein.Instance(GetCustomGreetingTextCustomGreetingRepositoryType(), null)
        )
    }
}
