/*
 * Returns the repository's stored sleep flag directly as the answer; nothing else is checked.
 */
package com.abc.kamacho.domain.usecase.setting

import com.abc.kamacho.domain.repository.setting.SettingRepository

class ShouldShowSleepViewUseCaseImpl(
    val repository: SettingRepository
) : ShouldShowSleepViewUseCase {
    override fun execute(input: Unit): Boolean {
        return repository.isSleep
    }
}
