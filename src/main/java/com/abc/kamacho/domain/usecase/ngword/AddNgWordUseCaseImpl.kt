/*
 * Adds an NG word by passing the param to NgWordRepository.add and returning its Completable
 * unchanged, so completion and errors come from the repository.
 */
package com.abc.kamacho.domain.usecase.ngword

import com.abc.kamacho.data.entity.param.NgWordAddParam
import com.abc.kamacho.domain.repository.ngword.NgWordRepository

import io.reactivex.Completable

class AddNgWordUseCaseImpl(val repository: NgWordRepository) : AddNgWordUseCase {
    override fun execute(input: NgWordAddParam): Completable = repository.add(input)
}
