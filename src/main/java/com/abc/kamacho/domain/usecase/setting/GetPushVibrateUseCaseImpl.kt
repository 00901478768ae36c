/*
 * Returns the repository's stored vibrate flag for push; nothing is written or changed here.
 */
package com.abc.kamacho.domain.usecase.setting

import com.abc.kamacho.domain.repository.setting.SettingRepository

class GetPushVibrateUseCaseImpl(
    val repository: SettingRepository
) : GetPushVibrateUseCase {
    override fun execute(input: Unit): Boolean {
        return repository.isVibrate
    }
}
