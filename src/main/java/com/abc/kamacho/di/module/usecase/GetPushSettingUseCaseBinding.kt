/*
 * Builds a GetPushSettingUseCaseImpl for a Kodein binding, resolving its single SettingRepository
 * dependency from the container through the untagged binding each time it is invoked.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.setting.GetPushSettingUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object GetPushSettingUseCaseBinding : (NoArgBindingKodein) -> GetPushSettingUseCaseImpl {
    override fun invoke(noArgBindingKodein: NoArgBindingKodein): GetPushSettingUseCaseImpl {
        return GetPushSettingUseCaseImpl(noArgBindingKodein.kodein.Instance(SettingRepositoryTypeToken(), null))
    }
}
