/*
 * Implements FavoriteApi with Retrofit: each method gets the private Api through
 * createObservableService and posts its param as the request body. Only list converts its
 * response, turning UserListEntity into FavoriteUserListModel, while add and remove return
 * Retrofit's Completable unchanged.
 */
package com.abc.kamacho.data.datasource.api.profile

import android.content.Context

import com.abc.kamacho.data.entity.mapper.profile.FavoriteUserListMapper
import com.abc.kamacho.data.entity.param.FavoriteListParam
import com.abc.kamacho.data.entity.param.FavoriteParam
import com.abc.kamacho.data.entity.response.UserListEntity
import com.abc.kamacho.data.net.BaseApi
import com.abc.kamacho.domain.model.profile.FavoriteUserListModel

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

class FavoriteApiClient(context: Context) : BaseApi(), FavoriteApi {

    /**
     * Created once per client and reused for every list response.
     */
    private val userListMapper: FavoriteUserListMapper = FavoriteUserListMapper()

    init {
        mContext = context
    }

    override fun list(param: FavoriteListParam): Single<FavoriteUserListModel> {
        // The mapping runs inside the Single, so if the mapper throws, RxJava delivers that
        // exception as the Single's error instead of a value.
        return createObservableService(Api::class.java)
            .favorite(param)
            .map { userListMapper.map(it) }
    }

    override fun add(param: FavoriteParam): Completable {
        return createObservableService(Api::class.java).add(param)
    }

    override fun remove(param: FavoriteParam): Completable {
        return createObservableService(Api::class.java).remove(param)
    }

    private interface Api {

        @POST("favorite")
        fun favorite(
            @Body param: FavoriteListParam
        ): Single<UserListEntity>

        /**
         * add and remove differ only in path, favorite/add versus favorite/remove, and send the
         * same FavoriteParam body.
         */
        @POST("favorite/add")
        fun add(
            @Body param: FavoriteParam
        ): Completable

        @POST("favorite/remove")
        fun remove(
            @Body param: FavoriteParam
        ): Completable
    }
}
