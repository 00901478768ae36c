/*
 * Declares NG word listing, registration and removal; listing yields the raw response entity,
 * while add and remove return Completable, so callers learn only success or failure, not the
 * updated list.
 */
package com.abc.kamacho.data.datasource.api.ngword

import com.abc.kamacho.data.entity.param.NgWordAddParam
import com.abc.kamacho.data.entity.param.NgWordListParam
import com.abc.kamacho.data.entity.param.NgWordRemoveParam
import com.abc.kamacho.data.entity.response.NgWordListEntity

import io.reactivex.Completable
import io.reactivex.Single

interface NgWordApi {

    /**
     * NGワードの一覧情報を取得します。
     */
    fun getNgWordList(param: NgWordListParam): Single<NgWordListEntity>

    /**
     * NGワードの登録をします。
     */
    fun add(param: NgWordAddParam): Completable

    /**
     * NGワードの解除をします
     */
    fun remove(param: NgWordRemoveParam): Completable
}
