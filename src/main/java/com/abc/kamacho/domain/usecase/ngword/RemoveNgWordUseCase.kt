/*
 * Contract for removing an NG word described by an NgWordRemoveParam, returning a Completable.
 */
package com.abc.kamacho.domain.usecase.ngword

import com.abc.kamacho.data.entity.param.NgWordRemoveParam
import com.abc.kamacho.domain.usecase.UseCase

import io.reactivex.Completable

interface RemoveNgWordUseCase : UseCase<NgWordRemoveParam, Completable>
