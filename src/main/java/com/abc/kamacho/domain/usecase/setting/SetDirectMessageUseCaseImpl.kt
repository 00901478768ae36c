/*
 * Forwards the SettingParam to the repository's setDirectMessage and returns its Single as is,
 * adding no scheduling, mapping or error handling.
 */
package com.abc.kamacho.domain.usecase.setting

import com.abc.kamacho.data.entity.param.SettingParam
import com.abc.kamacho.domain.model.setting.SettingModel
import com.abc.kamacho.domain.repository.setting.SettingRepository

import io.reactivex.Single

class SetDirectMessageUseCaseImpl(
    val repository: SettingRepository
) : SetDirectMessageUseCase {
    override fun execute(input: SettingParam): Single<SettingModel> {
        return repository.setDirectMessage(input)
    }
}
