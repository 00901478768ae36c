/*
 * Kodein factory object that constructs a fresh GetSettingUseCaseImpl on each invoke, passing the
 * SettingRepository looked up untagged from the binding's container.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.setting.GetSettingUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object GetSettingUseCaseBinding : (NoArgBindingKodein) -> GetSettingUseCaseImpl {
    override fun invoke(noArgBindingKodein: NoArgBindingKodein): GetSettingUseCaseImpl {
        return GetSettingUseCaseImpl(noArgBindingKodein.kodein.Instance(SettingRepositoryTypeToken(), null))
    }
}
