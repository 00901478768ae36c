/*
 * Kodein binding body for SaveAccessTokenUseCaseImpl: the receiver exposes the container, from
 * which MyDataRepository is resolved and passed to a fresh impl on each call.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.mydata.SaveAccessTokenUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object SaveAccessTokenUseCaseBinding : (NoArgBindingKodein) -> SaveAccessTokenUseCaseImpl {
    override fun invoke(receiver: NoArgBindingKodein): SaveAccessTokenUseCaseImpl {
        return SaveAccessTokenUseCaseImpl(
            receiver.kodein.Instance(SaveAccessTokenMyDataRepositoryType(), null)
        )
    }
}
