/*
 * Forwards the push flag parameter to the repository's setPushFlag and returns its Single as is,
 * adding no scheduling, mapping or error handling.
 */
package com.abc.kamacho.domain.usecase.setting

import com.abc.kamacho.data.entity.param.SettingPushFlagParam
import com.abc.kamacho.domain.model.setting.PushModel
import com.abc.kamacho.domain.repository.setting.SettingRepository

import io.reactivex.Single

class SetPushFlagUseCaseImpl(
    val repository: SettingRepository
) : SetPushFlagUseCase {
    override fun execute(input: SettingPushFlagParam): Single<PushModel> {
        return repository.setPushFlag(input)
    }
}
