/*
 * Binding function for GetMyDataUseCaseImpl: resolves MyDataRepository through its token and
 * returns a newly constructed impl on every invoke.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.mydata.GetMyDataUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object GetMyDataUseCaseBinding : (NoArgBindingKodein) -> GetMyDataUseCaseImpl {
    override fun invoke(receiver: NoArgBindingKodein): GetMyDataUseCaseImpl {
        return GetMyDataUseCaseImpl(
            receiver.kodein.Instance(GetMyDataMyDataRepositoryType(), null)
        )
    }
}
