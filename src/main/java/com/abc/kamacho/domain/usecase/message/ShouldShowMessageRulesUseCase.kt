/*
 * Declares the use case that decides whether to show the message rules.
 */
package com.abc.kamacho.domain.usecase.message

import com.abc.kamacho.domain.usecase.UseCase

interface ShouldShowMessageRulesUseCase : UseCase<Unit, Boolean>
