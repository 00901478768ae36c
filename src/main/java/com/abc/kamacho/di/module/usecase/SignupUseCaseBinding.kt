/*
 * Wires SignupUseCaseImpl for Kodein from two repositories, session then my-data, in the
 * constructor's argument order; both are looked up by type token without a tag.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.session.SignupUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object SignupUseCaseBinding : (NoArgBindingKodein) -> SignupUseCaseImpl {
    override fun invoke(noArgBindingKodein: NoArgBindingKodein): SignupUseCaseImpl {
        return SignupUseCaseImpl(noArgBindingKodein.kodein.Instance(SessionRepositoryTypeToken(), null), noArgBindingKodein.kodein.Instance(MyDataRepositoryTypeToken(), null))
    }
}
