/*
 * Builds GetMessageLengthUseCaseImpl from two repositories: Kotlin evaluates the arguments left to
 * right, so MyDataRepository is resolved before AdRepository, and a failure on either stops
 * construction.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.message.GetMessageLengthUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object GetMessageLengthUseCaseBinding : (NoArgBindingKodein) -> GetMessageLengthUseCaseImpl {
    override fun invoke(receiver: NoArgBindingKodein): GetMessageLengthUseCaseImpl {
        return GetMessageLengthUseCaseImpl(
            receiver.kodein.Instance(GetMessageLengthMyDataRepositoryType(), null),
            receiver.kodein.Instance(GetMessageLengthAdRepositoryType(), null)
        )
    }
}
