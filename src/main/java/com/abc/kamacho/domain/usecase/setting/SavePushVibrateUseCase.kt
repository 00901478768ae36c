/*
 * Use case contract that takes a Boolean and returns nothing.
 */
package com.abc.kamacho.domain.usecase.setting

import com.abc.kamacho.domain.usecase.UseCase

interface SavePushVibrateUseCase : UseCase<Boolean, Unit>
