/*
 * Answers whether push is enabled at all: true when the repository's push setting has comment or
 * message turned on.
 */
package com.abc.kamacho.domain.usecase.setting

import com.abc.kamacho.domain.repository.setting.SettingRepository

class EnabledPushSettingUseCaseImpl(
    val repository: SettingRepository
) : EnabledPushSettingUseCase {
    override fun execute(input: Unit): Boolean {
        return repository.push.isComment || repository.push.isMessage
    }
}
