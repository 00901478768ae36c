/*
 * Stores the given push setting by passing it straight to the repository's savePush, with nothing
 * returned.
 */
package com.abc.kamacho.domain.usecase.setting

import com.abc.kamacho.domain.model.setting.PushModel
import com.abc.kamacho.domain.repository.setting.SettingRepository

class SavePushSettingUseCaseImpl(
    val repository: SettingRepository
) : SavePushSettingUseCase {
    override fun execute(input: PushModel) {
        repository.savePush(input)
    }
}
