/*
 * Creates SetPushTokenUseCaseImpl whenever Kodein invokes this function object, injecting the
 * SettingRepository found under its untagged binding in the calling container.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.setting.SetPushTokenUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object SetPushTokenUseCaseBinding : (NoArgBindingKodein) -> SetPushTokenUseCaseImpl {
    override fun invoke(noArgBindingKodein: NoArgBindingKodein): SetPushTokenUseCaseImpl {
        return SetPushTokenUseCaseImpl(noArgBindingKodein.kodein.Instance(SettingRepositoryTypeToken(), null))
    }
}
