/*
 * Declares the use case that returns the allowed message length.
 */
package com.abc.kamacho.domain.usecase.message

import com.abc.kamacho.domain.usecase.UseCase

interface GetMessageLengthUseCase : UseCase<Unit, Int>
