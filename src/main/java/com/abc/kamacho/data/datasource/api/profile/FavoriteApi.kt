/*
 * Declares the favorites calls: list returns a FavoriteUserListModel in a Single, while add and
 * remove share FavoriteParam and only signal completion or error.
 */
package com.abc.kamacho.data.datasource.api.profile

import com.abc.kamacho.data.entity.param.FavoriteListParam
import com.abc.kamacho.data.entity.param.FavoriteParam
import com.abc.kamacho.domain.model.profile.FavoriteUserListModel

import io.reactivex.Completable
import io.reactivex.Single

interface FavoriteApi {

    fun list(param: FavoriteListParam): Single<FavoriteUserListModel>

    fun add(param: FavoriteParam): Completable

    fun remove(param: FavoriteParam): Completable
}
