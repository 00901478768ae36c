/*
 * Declares NG word operations. list returns an NgWordListModel through a Single.
 */
package com.abc.kamacho.domain.repository.ngword

import com.abc.kamacho.data.entity.param.NgWordAddParam
import com.abc.kamacho.data.entity.param.NgWordListParam
import com.abc.kamacho.data.entity.param.NgWordRemoveParam
import com.abc.kamacho.domain.model.ngword.NgWordListModel
import io.reactivex.Completable
import io.reactivex.Single

/**
 * NGワード Repository
 */
interface NgWordRepository {

    /**
     * NGワードリスト取得
     */
    fun list(param: NgWordListParam): Single<NgWordListModel>

    /**
     * Returns only a Completable with no list, so a caller that needs the updated words must call
     * list again.
     */
    fun add(param: NgWordAddParam): Completable
    fun remove(param: NgWordRemoveParam): Completable
}
