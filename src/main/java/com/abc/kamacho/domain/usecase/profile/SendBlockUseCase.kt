/*
 * Declares blocking, which takes a BlockParam and returns a Completable with no result value.
 */
package com.abc.kamacho.domain.usecase.profile

import com.abc.kamacho.data.entity.param.BlockParam
import com.abc.kamacho.domain.usecase.UseCase

import io.reactivex.Completable

interface SendBlockUseCase : UseCase<BlockParam, Completable>
