package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.setting.GetSettingUseCaseImpl
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object GetSettingUseCaseBinding : (NoArgBindingKodein) -> GetSettingUseCaseImpl {
    override fun invoke(noArgBindingKodein: NoArgBindingKodein): GetSettingUseCaseImpl {
        // Widened to KodeinAwareBase only to reach its kodein container for the repository lookup
        // below.
        val kodeinAware: KodeinAwareBase = noArgBindingKodein
        return GetSettingUseCaseImpl(kodeinAware.kodein.Instance(SettingRepositoryTypeToken(), null))
    }
}
