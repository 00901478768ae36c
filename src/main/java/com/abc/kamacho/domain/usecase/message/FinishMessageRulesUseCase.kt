/*
 * Declares a use case that marks the message rules as finished.
 */
package com.abc.kamacho.domain.usecase.message

import com.abc.kamacho.domain.usecase.UseCase

interface FinishMessageRulesUseCase : UseCase<Unit, Unit>
