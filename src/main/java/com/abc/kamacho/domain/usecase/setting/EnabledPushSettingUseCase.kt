/*
 * Use case contract that takes no input and returns a Boolean answer.
 */
package com.abc.kamacho.domain.usecase.setting

import com.abc.kamacho.domain.usecase.UseCase

interface EnabledPushSettingUseCase : UseCase<Unit, Boolean>
