package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.message.GetHistoryOffsetMessageUseCaseImpl
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object GetHistoryOffsetMessageUseCaseBinding : (NoArgBindingKodein) -> GetHistoryOffsetMessageUseCaseImpl {
    override fun invoke(receiver: NoArgBindingKodein): GetHistoryOffsetMessageUseCaseImpl {
        // The cast throws ClassCastException if the receiver is not a KodeinAwareBase, and the
        // null tag asks for the untagged binding.
        return GetHistoryOffsetMessageUseCaseImpl(
            (receiver as KodeinAwareBase).kodein.Instance(GetHistoryOffsetMessageRepositoryType(), null)
        )
    }
}
