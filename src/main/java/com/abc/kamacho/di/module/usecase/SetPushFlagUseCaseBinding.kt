/*
 * Creates SetPushFlagUseCaseImpl when Kodein calls this function object, handing it the
 * SettingRepository resolved from the same container by type token and null tag.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.setting.SetPushFlagUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object SetPushFlagUseCaseBinding : (NoArgBindingKodein) -> SetPushFlagUseCaseImpl {
    override fun invoke(noArgBindingKodein: NoArgBindingKodein): SetPushFlagUseCaseImpl {
        return SetPushFlagUseCaseImpl(noArgBindingKodein.kodein.Instance(SettingRepositoryTypeToken(), null))
    }
}
