/*
 * Declares a use case mapping a string key to an offset Single.
 */
package com.abc.kamacho.domain.usecase.message

import com.abc.kamacho.domain.usecase.UseCase
import io.reactivex.Single

interface GetOffsetMessageUseCase : UseCase<String, Single<Int>>
