/*
 * Builds a SettingModel from three separate repository reads, the push setting, the direct-message
 * flag and the sleep flag, passed by position.
 */
package com.abc.kamacho.domain.usecase.setting

import com.abc.kamacho.domain.model.setting.SettingModel
import com.abc.kamacho.domain.repository.setting.SettingRepository

class GetSettingUseCaseImpl(
    val repository: SettingRepository
) : GetSettingUseCase {
    override fun execute(input: Unit): SettingModel {
        return SettingModel(
            repository.push,
            repository.isDirectMessage,
            repository.isSleep
        )
    }
}
