/*
 * Implements CommunityApi by making HTTP calls through a private Retrofit interface and turning
 * the response entities into domain models. Each public method gets an Api service from the
 * inherited createObservableService and calls one endpoint. Where a body comes back, the method
 * converts it with one of four mapper instances that live as long as the client. Join and remove
 * return only completion, with no mapping step. The context passed in is stored into the inherited
 * mContext during construction, before any request method can run.
 */
package com.abc.kamacho.data.datasource.api.community

import android.content.Context
import com.abc.kamacho.data.entity.mapper.CommunityTopListMapper
import com.abc.kamacho.data.entity.mapper.community.CommunityListMapper
import com.abc.kamacho.data.entity.mapper.community.CommunityMapper
import com.abc.kamacho.data.entity.mapper.community.CommunityUserListMapper
import com.abc.kamacho.data.entity.param.CommunityCreateParam
import com.abc.kamacho.data.entity.param.CommunityListParam
import com.abc.kamacho.data.entity.param.CommunityMemberParam
import com.abc.kamacho.data.entity.response.CommunityEntity
import com.abc.kamacho.data.entity.response.CommunityListEntity
import com.abc.kamacho.data.entity.response.CommunityTopListEntity
import com.abc.kamacho.data.entity.response.UserListEntity
import com.abc.kamacho.data.net.BaseApi
import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.domain.model.community.CommunityTopListModel
import com.abc.kamacho.domain.model.community.CommunityUserListModel
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

class CommunityApiClient(context: Context) : BaseApi(), CommunityApi {

    /**
     * Retrofit endpoint declarations with relative paths. Because they return Single or
     * Completable, no request is made until the result is subscribed.
     */
    private interface Api {

        @GET("community/{communityno}")
        fun community(@Path("communityno") communityno: Int) : Single<CommunityEntity>

        @POST("community/list")
        fun list() : Single<CommunityTopListEntity>

        @POST("community/listcategory")
        fun listCategory(@Body param: CommunityListParam) : Single<CommunityListEntity>

        @FormUrlEncoded
        @POST("community/search")
        fun search(@Field("word") word: String) : Single<CommunityListEntity>

        @POST("community/member")
        fun member(@Body param: CommunityMemberParam) : Single<UserListEntity>

        /**
         * Takes a prebuilt RequestBody, so no converter runs and the body is sent exactly as
         * CommunityCreateParam built it.
         */
        @POST("community/create")
        fun create(@Body body: RequestBody) : Single<CommunityEntity>

        @FormUrlEncoded
        @POST("community/join")
        fun join(@Field("communityno") communityno: Int) : Completable

        @FormUrlEncoded
        @POST("community/remove")
        fun remove(@Field("communityno") communityno: Int) : Completable
    }

    /**
     * Mapper instances are reused across calls. getList and getSearchList both use
     * communityListMapper because both endpoints return CommunityListEntity.
     */
    private val communityMapper = CommunityMapper()
    private val communityListMapper = CommunityListMapper()
    private val communityTopListMapper = CommunityTopListMapper()
    private val userListMapper = CommunityUserListMapper()

    /**
     * Runs at construction, so mContext is already set when createObservableService is first
     * called from any method below.
     */
    init {
        mContext = context
    }

    /**
     * If a mapper throws, the exception reaches subscribers as an error of the returned Single
     * instead of a model; every mapping method here behaves this way.
     */
    override fun getCommunity(communityno: Int): Single<CommunityModel> {
        return this.createObservableService(Api::class.java)
                .community(communityno)
                .map { communityMapper.map(it) }
    }

    override fun getTopList(): Single<CommunityTopListModel> {
        return this.createObservableService(Api::class.java)
                .list()
                .map { communityTopListMapper.map(it) }
    }

    override fun getList(param: CommunityListParam): Single<CommunityListModel> {
        return this.createObservableService(Api::class.java)
                .listCategory(param)
                .map { communityListMapper.map(it) }
    }

    override fun getSearchList(word: String): Single<CommunityListModel> {
        return this.createObservableService(Api::class.java)
                .search(word)
                .map { communityListMapper.map(it) }
    }

    override fun getMemberList(param: CommunityMemberParam): Single<CommunityUserListModel> {
        return this.createObservableService(Api::class.java)
                .member(param)
                .map { userListMapper.map(it) }
    }

    /**
     * param.requestBody is read when createCommunity is called, not when the Single is later
     * subscribed.
     */
    override fun createCommunity(param: CommunityCreateParam): Single<CommunityModel> {
        return this.createObservableService(Api::class.java)
                .create(param.requestBody)
                .map { communityMapper.map(it) }
    }

    /**
     * The response body is discarded. Subscribers learn only whether the request succeeded, and
     * the same holds for removeCommunity.
     */
    override fun joinCommunity(communityno: Int): Completable {
        return this.createObservableService(Api::class.java)
                .join(communityno)
    }

    override fun removeCommunity(communityno: Int): Completable {
        return this.createObservableService(Api::class.java)
                .remove(communityno)
    }

}
