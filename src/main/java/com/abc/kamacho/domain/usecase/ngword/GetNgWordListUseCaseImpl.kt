/*
 * Fetches the NG word list by passing the param to NgWordRepository.list and returning its Single
 * unchanged; no mapping, caching or error handling is added here.
 */
package com.abc.kamacho.domain.usecase.ngword

import com.abc.kamacho.data.entity.param.NgWordListParam
import com.abc.kamacho.domain.model.ngword.NgWordListModel
import com.abc.kamacho.domain.repository.ngword.NgWordRepository

import io.reactivex.Single

class GetNgWordListUseCaseImpl(
    val repository: NgWordRepository
) : GetNgWordListUseCase {
    override fun execute(input: NgWordListParam): Single<NgWordListModel> = repository.list(input)
}
