/*
 * Passes the push token parameter to the repository's setPushToken and returns its Completable
 * unchanged, so callers see only completion or an error.
 */
package com.abc.kamacho.domain.usecase.setting

import com.abc.kamacho.data.entity.param.SettingPushTokenParam
import com.abc.kamacho.domain.repository.setting.SettingRepository

import io.reactivex.Completable

class SetPushTokenUseCaseImpl(
    val repository: SettingRepository
) : SetPushTokenUseCase {
    override fun execute(input: SettingPushTokenParam): Completable {
        return repository.setPushToken(input)
    }
}
