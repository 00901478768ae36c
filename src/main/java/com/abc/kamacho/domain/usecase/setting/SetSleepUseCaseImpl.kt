/*
 * Forwards the SettingParam to the repository's setSleep and returns its Single as is, with the
 * same input and output types as SetDirectMessageUseCaseImpl.
 */
package com.abc.kamacho.domain.usecase.setting

import com.abc.kamacho.data.entity.param.SettingParam
import com.abc.kamacho.domain.model.setting.SettingModel
import com.abc.kamacho.domain.repository.setting.SettingRepository

import io.reactivex.Single

class SetSleepUseCaseImpl(
    val repository: SettingRepository
) : SetSleepUseCase {
    override fun execute(input: SettingParam): Single<SettingModel> {
        return repository.setSleep(input)
    }
}
