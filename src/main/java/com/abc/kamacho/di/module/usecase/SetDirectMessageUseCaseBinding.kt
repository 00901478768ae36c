/*
 * Kodein factory for SetDirectMessageUseCaseImpl; the SettingRepository type token carries the
 * generic type, so the untagged repository binding can be resolved on each invoke.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.setting.SetDirectMessageUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object SetDirectMessageUseCaseBinding : (NoArgBindingKodein) -> SetDirectMessageUseCaseImpl {
    override fun invoke(noArgBindingKodein: NoArgBindingKodein): SetDirectMessageUseCaseImpl {
        return SetDirectMessageUseCaseImpl(noArgBindingKodein.kodein.Instance(SettingRepositoryTypeToken(), null))
    }
}
