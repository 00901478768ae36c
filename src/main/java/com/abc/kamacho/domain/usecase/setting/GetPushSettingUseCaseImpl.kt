/*
 * Returns the push setting the repository currently holds, passing it through without any change
 * in this class.
 */
package com.abc.kamacho.domain.usecase.setting

import com.abc.kamacho.domain.model.setting.PushModel
import com.abc.kamacho.domain.repository.setting.SettingRepository

class GetPushSettingUseCaseImpl(
    val repository: SettingRepository
) : GetPushSettingUseCase {
    override fun execute(input: Unit): PushModel {
        return repository.push
    }
}
