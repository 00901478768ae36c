package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.session.LoginUseCaseImpl
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object LoginUseCaseBinding : (NoArgBindingKodein) -> LoginUseCaseImpl {
    override fun invoke(noArgBindingKodein: NoArgBindingKodein): LoginUseCaseImpl {
        val kodeinAware: KodeinAwareBase = noArgBindingKodein
        // Arguments are positional in constructor order; each null tag picks the untagged binding
        // of that repository type.
        return LoginUseCaseImpl(kodeinAware.kodein.Instance(SessionRepositoryTypeToken(), null), kodeinAware.kodein.Instance(MyDataRepositoryTypeToken(), null), kodeinAware.kodein.Instance(CommunityRepositoryTypeToken(), null), kodeinAware.kodein.Instance(SettingRepositoryTypeToken(), null))
    }
}
