/*
 * Forwards favorite-user listing, adding and removing to FavoriteApi and returns the API's streams
 * unchanged. list needs no mapper because the API already yields FavoriteUserListModel.
 */
package com.abc.kamacho.data.repository.profile

import com.abc.kamacho.data.datasource.api.profile.FavoriteApi
import com.abc.kamacho.data.entity.param.FavoriteListParam
import com.abc.kamacho.data.entity.param.FavoriteParam
import com.abc.kamacho.domain.model.profile.FavoriteUserListModel
import com.abc.kamacho.domain.repository.profile.FavoriteRepository
import io.reactivex.Completable
import io.reactivex.Single

class FavoriteRepositoryImpl(
        private val api: FavoriteApi
) : FavoriteRepository {
    override fun list(param: FavoriteListParam): Single<FavoriteUserListModel> {
        return api.list(param)
    }

    /**
     * add and remove take the same FavoriteParam, so the method called decides the operation.
     */
    override fun add(param: FavoriteParam): Completable {
        return api.add(param)
    }

    override fun remove(param: FavoriteParam): Completable {
        return api.remove(param)
    }
}
