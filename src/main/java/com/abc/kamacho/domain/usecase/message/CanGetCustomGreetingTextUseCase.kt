/*
 * Declares a use case that reports whether a custom greeting text is available.
 */
package com.abc.kamacho.domain.usecase.message

import com.abc.kamacho.domain.usecase.UseCase

interface CanGetCustomGreetingTextUseCase : UseCase<Unit, Boolean>
