/*
 * Contract for adding an NG word from an NgWordAddParam, returning a Completable.
 */
package com.abc.kamacho.domain.usecase.ngword

import com.abc.kamacho.data.entity.param.NgWordAddParam
import com.abc.kamacho.domain.usecase.UseCase

import io.reactivex.Completable

interface AddNgWordUseCase : UseCase<NgWordAddParam, Completable>
