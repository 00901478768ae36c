/*
 * SaveSettingUseCaseImpl factory for Kodein: each invoke pulls the untagged SettingRepository
 * binding from the container and wraps it in a new use case instance.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.setting.SaveSettingUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object SaveSettingUseCaseBinding : (NoArgBindingKodein) -> SaveSettingUseCaseImpl {
    override fun invoke(noArgBindingKodein: NoArgBindingKodein): SaveSettingUseCaseImpl {
        return SaveSettingUseCaseImpl(noArgBindingKodein.kodein.Instance(SettingRepositoryTypeToken(), null))
    }
}
