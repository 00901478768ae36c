/*
 * Routes word-list calls to NgWordApi. list converts the API's result to NgWordListModel through a
 * mapper created once for each repository. add and remove return the API's Completable unchanged,
 * so errors and subscription timing come from the API.
 */
package com.abc.kamacho.data.repository.ngword

import com.abc.kamacho.data.datasource.api.ngword.NgWordApi
import com.abc.kamacho.data.entity.mapper.ngword.NgWordListMapper
import com.abc.kamacho.data.entity.param.NgWordAddParam
import com.abc.kamacho.data.entity.param.NgWordListParam
import com.abc.kamacho.data.entity.param.NgWordRemoveParam
import com.abc.kamacho.domain.model.ngword.NgWordListModel
import com.abc.kamacho.domain.repository.ngword.NgWordRepository
import io.reactivex.Completable
import io.reactivex.Single

class NgWordRepositoryImpl(
        private val api: NgWordApi
) : NgWordRepository {
    private val ngWordListMapper = NgWordListMapper()

    override fun list(param: NgWordListParam): Single<NgWordListModel> {
        // The mapping runs only when the Single emits a value; an error skips it and reaches the
        // subscriber.
        return api.getNgWordList(param)
                .map { ngWordListMapper.map(it) }
    }

    override fun add(param: NgWordAddParam): Completable {
        return api.add(param)
    }

    override fun remove(param: NgWordRemoveParam): Completable {
        return api.remove(param)
    }

}
