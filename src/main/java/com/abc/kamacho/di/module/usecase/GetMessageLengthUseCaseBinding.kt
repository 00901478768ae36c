package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.message.GetMessageLengthUseCaseImpl
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object GetMessageLengthUseCaseBinding : (NoArgBindingKodein) -> GetMessageLengthUseCaseImpl {
    override fun invoke(receiver: NoArgBindingKodein): GetMessageLengthUseCaseImpl {
        // One cast serves both lookups below.
        val base = receiver as KodeinAwareBase
        // The order follows the constructor, MyDataRepository then AdRepository, and both are
        // resolved untagged.
        return GetMessageLengthUseCaseImpl(
            base.kodein.Instance(GetMessageLengthMyDataRepositoryType(), null),
            base.kodein.Instance(GetMessageLengthAdRepositoryType(), null)
        )
    }
}
