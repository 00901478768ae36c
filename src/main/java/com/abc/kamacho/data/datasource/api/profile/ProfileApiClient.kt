/*
 * Implements ProfileApi with Retrofit, pairing each call with the mapper that turns its response
 * entity into a domain model. Every method gets the private Api from createObservableService,
 * issues the request, then maps the result inside the Single, so a mapper exception arrives as the
 * Single's error. edit and editImage reach the same endpoint and differ only in body: the whole
 * ProfileEditParam, or its prebuilt requestBody.
 */
package com.abc.kamacho.data.datasource.api.profile

import android.content.Context

import com.abc.kamacho.data.entity.mapper.community.CommunityListMapper
import com.abc.kamacho.data.entity.mapper.profile.ListUserListMapper
import com.abc.kamacho.data.entity.mapper.profile.ProfileEditMapper
import com.abc.kamacho.data.entity.mapper.profile.UserMapper
import com.abc.kamacho.data.entity.param.ProfileCommunityParam
import com.abc.kamacho.data.entity.param.ProfileEditParam
import com.abc.kamacho.data.entity.param.ProfileListParam
import com.abc.kamacho.data.entity.response.CommunityListEntity
import com.abc.kamacho.data.entity.response.ProfileEditEntity
import com.abc.kamacho.data.entity.response.UserEntity
import com.abc.kamacho.data.entity.response.UserListEntity
import com.abc.kamacho.data.net.BaseApi
import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.model.profile.ListUserListModel
import com.abc.kamacho.domain.model.profile.ProfileEditModel
import com.abc.kamacho.domain.model.profile.UserModel

import io.reactivex.Single

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

class ProfileApiClient(context: Context) : BaseApi(), ProfileApi {

    private val userMapper: UserMapper = UserMapper()
    private val userListMapper: ListUserListMapper = ListUserListMapper()
    private val profileEditMapper: ProfileEditMapper = ProfileEditMapper()
    private val communityListMapper: CommunityListMapper = CommunityListMapper()

    init {
        mContext = context
    }

    /**
     * userNo fills the path segment, so a userNo of 42 requests GET profile/42 with no body.
     */
    override fun profile(userNo: Int): Single<UserModel> {
        return createObservableService(Api::class.java)
            .profile(userNo)
            .map { userMapper.map(it) }
    }

    /**
     * The response is the same UserListEntity type that the favorites list receives, but here
     * ListUserListMapper turns it into ListUserListModel.
     */
    override fun list(param: ProfileListParam): Single<ListUserListModel> {
        return createObservableService(Api::class.java)
            .list(param)
            .map { userListMapper.map(it) }
    }

    /**
     * apiName.value becomes the last path segment, so a value "x" posts to profile/edit/x, and the
     * param object itself is converted into the body.
     */
    override fun edit(param: ProfileEditParam): Single<ProfileEditModel> {
        return createObservableService(Api::class.java)
            .edit(param.apiName.value, param)
            .map { profileEditMapper.map(it) }
    }

    /**
     * Sends param.requestBody untouched instead of the param, so its content type and bytes come
     * from whatever built that RequestBody; the response is mapped exactly as in edit.
     */
    override fun editImage(param: ProfileEditParam): Single<ProfileEditModel> {
        return createObservableService(Api::class.java)
            .edit(param.apiName.value, param.requestBody)
            .map { profileEditMapper.map(it) }
    }

    override fun communityJoin(param: ProfileCommunityParam): Single<CommunityListModel> {
        return createObservableService(Api::class.java)
            .communityJoin(param)
            .map { communityListMapper.map(it) }
    }

    private interface Api {

        @GET("profile/{userno}")
        fun profile(
            @Path("userno") userNo: Int
        ): Single<UserEntity>

        @POST("profile/list")
        fun list(
            @Body param: ProfileListParam
        ): Single<UserListEntity>

        /**
         * Two overloads share one path; Retrofit passes a RequestBody body through as raw content
         * and runs any other body type through its converter.
         */
        @POST("profile/edit/{api}")
        fun edit(
            @Path("api") apiName: String,
            @Body param: ProfileEditParam
        ): Single<ProfileEditEntity>

        @POST("profile/edit/{api}")
        fun edit(
            @Path("api") apiName: String,
            @Body requestBody: RequestBody
        ): Single<ProfileEditEntity>

        @POST("profile/community/join")
        fun communityJoin(
            @Body param: ProfileCommunityParam
        ): Single<CommunityListEntity>
    }
}
