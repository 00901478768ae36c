package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.session.SignupUseCaseImpl
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object SignupUseCaseBinding : (NoArgBindingKodein) -> SignupUseCaseImpl {
    override fun invoke(noArgBindingKodein: NoArgBindingKodein): SignupUseCaseImpl {
        val kodeinAware: KodeinAwareBase = noArgBindingKodein
        // Session and MyData repositories are looked up untagged, in the order the constructor
        // declares them.
        return SignupUseCaseImpl(kodeinAware.kodein.Instance(SessionRepositoryTypeToken(), null), kodeinAware.kodein.Instance(MyDataRepositoryTypeToken(), null))
    }
}
