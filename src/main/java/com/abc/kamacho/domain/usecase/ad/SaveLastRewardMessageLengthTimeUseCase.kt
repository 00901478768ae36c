/*
 * Use case whose execute takes a Long time and returns Unit.
 */
package com.abc.kamacho.domain.usecase.ad

import com.abc.kamacho.domain.usecase.UseCase

interface SaveLastRewardMessageLengthTimeUseCase : UseCase<Long, Unit>
