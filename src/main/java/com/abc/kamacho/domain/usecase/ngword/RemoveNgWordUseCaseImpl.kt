/*
 * Removes an NG word by passing the param to NgWordRepository.remove and returning its Completable
 * unchanged, so its outcome and errors come from the repository.
 */
package com.abc.kamacho.domain.usecase.ngword

import com.abc.kamacho.data.entity.param.NgWordRemoveParam
import com.abc.kamacho.domain.repository.ngword.NgWordRepository

import io.reactivex.Completable

class RemoveNgWordUseCaseImpl(val repository: NgWordRepository) : RemoveNgWordUseCase {
    override fun execute(input: NgWordRemoveParam): Completable = repository.remove(input)
}
