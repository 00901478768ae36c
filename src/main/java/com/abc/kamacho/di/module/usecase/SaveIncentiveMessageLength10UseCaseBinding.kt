package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.mydata.SaveIncentiveMessageLength10UseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object SaveIncentiveMessageLength10UseCaseBinding : (NoArgBindingKodein) -> SaveIncentiveMessageLength10UseCaseImpl {
    override fun invoke(receiver: NoArgBindingKodein): SaveIncentiveMessageLength10UseCaseImpl {
        // Builds a fresh impl on each invoke, and throws here on a failed resolution.
        return SaveIncentiveMessageLength10UseCaseImpl(
            receiver.kodein.Instance(SaveIncentiveMessageLength10MyDataRepositoryType(), null)
        )
    }
}
