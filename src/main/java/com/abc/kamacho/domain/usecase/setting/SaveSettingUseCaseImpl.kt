/*
 * Saves a SettingModel by writing its push setting, direct-message flag and sleep flag through
 * three repository calls.
 */
package com.abc.kamacho.domain.usecase.setting

import com.abc.kamacho.domain.model.setting.SettingModel
import com.abc.kamacho.domain.repository.setting.SettingRepository

class SaveSettingUseCaseImpl(
    val repository: SettingRepository
) : SaveSettingUseCase {
    override fun execute(input: SettingModel) {
        // The saves run in order, so a throw from one stops the later ones.
        repository.run {
            savePush(input.push)
            saveIsDirectMessage(input.isDirectMessage)
            saveIsSleep(input.isSleep)
        }
    }
}
