/*
 * Builds SaveCustomGreetingTextUseCaseImpl for Kodein: invoke resolves CustomGreetingRepository by
 * its type token and constructs the impl with it; the object holds no state, so one instance
 * serves every call.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.mydata.SaveCustomGreetingTextUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object SaveCustomGreetingTextUseCaseBinding : (NoArgBindingKodein) -> SaveCustomGreetingTextUseCaseImpl {
    override fun invoke(receiver: NoArgBindingKodein): SaveCustomGreetingTextUseCaseImpl {
        return SaveCustomGreetingTextUseCaseImpl(
            receiver.kodein.Instance(SaveCustomGreetingTextCustomGreetingRepositoryType(), null)
        )
    }
}
