/*
 * Binding function for SaveMyDataUseCaseImpl: on invoke it resolves MyDataRepository from the
 * receiver's container and returns a new impl wrapping it.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.mydata.SaveMyDataUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object SaveMyDataUseCaseBinding : (NoArgBindingKodein) -> SaveMyDataUseCaseImpl {
    override fun invoke(receiver: NoArgBindingKodein): SaveMyDataUseCaseImpl {
        return SaveMyDataUseCaseImpl(
            receiver.kodein.Instance(SaveMyDataMyDataRepositoryType(), null)
        )
    }
}
