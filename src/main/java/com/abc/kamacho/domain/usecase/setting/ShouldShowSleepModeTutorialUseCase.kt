/*
 * Use case contract with no input that returns a Boolean decision.
 */
package com.abc.kamacho.domain.usecase.setting

import com.abc.kamacho.domain.usecase.UseCase

interface ShouldShowSleepModeTutorialUseCase : UseCase<Unit, Boolean>
