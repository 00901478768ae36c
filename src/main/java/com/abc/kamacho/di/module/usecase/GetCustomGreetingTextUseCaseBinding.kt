package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.mydata.GetCustomGreetingTextUseCaseImpl
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object GetCustomGreetingTextUseCaseBinding : (NoArgBindingKodein) -> GetCustomGreetingTextUseCaseImpl {
    override fun invoke(receiver: NoArgBindingKodein): GetCustomGreetingTextUseCaseImpl {
        // The cast assumes the binding context is a KodeinAwareBase and otherwise throws
        // ClassCastException.
        return GetCustomGreetingTextUseCaseImpl(
            (receiver as KodeinAwareBase).kodein.Instance(GetCustomGreetingTextCustomGreetingRepositoryType(), null)
        )
    }
}
