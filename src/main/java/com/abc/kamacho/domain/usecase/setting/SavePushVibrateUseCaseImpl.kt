/*
 * Saves the given vibrate flag for push through the repository; no result is returned.
 */
package com.abc.kamacho.domain.usecase.setting

import com.abc.kamacho.domain.repository.setting.SettingRepository

class SavePushVibrateUseCaseImpl(
    val repository: SettingRepository
) : SavePushVibrateUseCase {
    override fun execute(input: Boolean) {
        repository.saveIsVibrate(input)
    }
}
