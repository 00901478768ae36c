package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.mydata.GetMyDataUseCaseImpl
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object GetMyDataUseCaseBinding : (NoArgBindingKodein) -> GetMyDataUseCaseImpl {
    override fun invoke(receiver: NoArgBindingKodein): GetMyDataUseCaseImpl {
        // The receiver must be a KodeinAwareBase, or the cast throws ClassCastException.
        return GetMyDataUseCaseImpl(
            (receiver as KodeinAwareBase).kodein.Instance(GetMyDataMyDataRepositoryType(), null)
        )
    }
}
