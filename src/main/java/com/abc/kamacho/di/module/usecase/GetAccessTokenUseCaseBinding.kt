/*
 * Binding function for GetAccessTokenUseCaseImpl: each invoke resolves MyDataRepository from the
 * receiver's Kodein container and hands it to a new impl instance.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.mydata.GetAccessTokenUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object GetAccessTokenUseCaseBinding : (NoArgBindingKodein) -> GetAccessTokenUseCaseImpl {
    override fun invoke(receiver: NoArgBindingKodein): GetAccessTokenUseCaseImpl {
        return GetAccessTokenUseCaseImpl(
            receiver.kodein.Instance(GetAccessTokenMyDataRepositoryType(), null)
        )
    }
}
