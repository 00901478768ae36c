/*
 * Use case contract with no input that returns a Boolean flag.
 */
package com.abc.kamacho.domain.usecase.setting

import com.abc.kamacho.domain.usecase.UseCase

interface GetPushVibrateUseCase : UseCase<Unit, Boolean>
