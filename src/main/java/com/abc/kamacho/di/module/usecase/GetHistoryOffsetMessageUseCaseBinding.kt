/*
 * Factory object for GetHistoryOffsetMessageUseCaseImpl, usable wherever Kodein expects a function
 * of NoArgBindingKodein: it pulls the MessageRepository through the container and wraps it in a
 * new impl.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.message.GetHistoryOffsetMessageUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object GetHistoryOffsetMessageUseCaseBinding : (NoArgBindingKodein) -> GetHistoryOffsetMessageUseCaseImpl {
    override fun invoke(receiver: NoArgBindingKodein): GetHistoryOffsetMessageUseCaseImpl {
        // The null tag asks for the untagged binding.
        return GetHistoryOffsetMessageUseCaseImpl(
            receiver.kodein.Instance(GetHistoryOffsetMessageRepositoryType(), null)
        )
    }
}
