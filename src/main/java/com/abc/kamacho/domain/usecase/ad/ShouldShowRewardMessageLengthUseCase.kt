/*
 * Use case whose execute takes Unit and returns a Boolean decision.
 */
package com.abc.kamacho.domain.usecase.ad

import com.abc.kamacho.domain.usecase.UseCase

interface ShouldShowRewardMessageLengthUseCase : UseCase<Unit, Boolean>
