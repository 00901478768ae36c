/*
 * Supplies LoginUseCaseImpl to Kodein by resolving four repositories from the calling container:
 * session, my-data, community and setting.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.session.LoginUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object LoginUseCaseBinding : (NoArgBindingKodein) -> LoginUseCaseImpl {
    override fun invoke(noArgBindingKodein: NoArgBindingKodein): LoginUseCaseImpl {
        // The argument order must match the constructor's parameter order, and every lookup passes
        // a null tag, so only untagged bindings are matched.
        return LoginUseCaseImpl(noArgBindingKodein.kodein.Instance(SessionRepositoryTypeToken(), null), noArgBindingKodein.kodein.Instance(MyDataRepositoryTypeToken(), null), noArgBindingKodein.kodein.Instance(CommunityRepositoryTypeToken(), null), noArgBindingKodein.kodein.Instance(SettingRepositoryTypeToken(), null))
    }
}
