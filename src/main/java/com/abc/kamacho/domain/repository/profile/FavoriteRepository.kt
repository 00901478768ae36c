/*
 * Declares favorite user operations: list yields a FavoriteUserListModel, while add and remove
 * share FavoriteParam and report only completion or error.
 */
package com.abc.kamacho.domain.repository.profile

import com.abc.kamacho.data.entity.param.FavoriteListParam
import com.abc.kamacho.data.entity.param.FavoriteParam
import com.abc.kamacho.domain.model.profile.FavoriteUserListModel
import io.reactivex.Completable
import io.reactivex.Single

/**
 * お気に入り Repository
 */
interface FavoriteRepository {

    fun list(param: FavoriteListParam): Single<FavoriteUserListModel>

    fun add(param: FavoriteParam): Completable

    fun remove(param: FavoriteParam): Completable
}
