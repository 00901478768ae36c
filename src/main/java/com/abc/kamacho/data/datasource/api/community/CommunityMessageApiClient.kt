/*
 * Implements CommunityMessageApi as a thin pass-through to a private Retrofit interface. Each
 * public method gets a service from the inherited createObservableService and returns the
 * endpoint's Single unchanged. No mappers are applied, so callers receive the response entity
 * types and must do any conversion themselves. The constructor's context is stored into the
 * inherited mContext before any request can be issued.
 */
package com.abc.kamacho.data.datasource.api.community

import android.content.Context
import com.abc.kamacho.data.entity.param.CommunityLikeListParam
import com.abc.kamacho.data.entity.param.CommunityMessageLikeParam
import com.abc.kamacho.data.entity.param.CommunityMessageParam
import com.abc.kamacho.data.entity.param.CommunityMessageSendParam
import com.abc.kamacho.data.entity.param.ParentCommunityMessageParam
import com.abc.kamacho.data.entity.response.CommunityLikeUserListEntity
import com.abc.kamacho.data.entity.response.CommunityMessageEntity
import com.abc.kamacho.data.entity.response.CommunityMessageLikeEntity
import com.abc.kamacho.data.entity.response.CommunityMessageListEntity
import com.abc.kamacho.data.net.BaseApi
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

class CommunityMessageApiClient(context: Context) : BaseApi(), CommunityMessageApi {

    private interface Api {
        /**
         * The message number is put into the URL path. Every other endpoint here is a POST that
         * sends a parameter object as its body.
         */
        @GET("communitymessage/item/{messageno}")
        fun item(@Path("messageno") messageNo: Int) : Single<CommunityMessageEntity>

        @POST("communitymessage")
        fun list(@Body param: CommunityMessageParam) : Single<CommunityMessageListEntity>

        @POST("communitymessage/parent")
        fun parent(@Body param: ParentCommunityMessageParam) : Single<CommunityMessageListEntity>

        /**
         * send and sendParent take the same CommunityMessageSendParam type and differ only in
         * path, so which Kotlin method is called alone decides which endpoint receives the
         * message.
         */
        @POST("communitymessage/send")
        fun send(@Body param: CommunityMessageSendParam) : Single<CommunityMessageListEntity>

        @POST("communitymessage/sendparent")
        fun sendParent(@Body param: CommunityMessageSendParam) : Single<CommunityMessageListEntity>

        @POST("communitymessage/like")
        fun like(@Body param: CommunityMessageLikeParam) : Single<CommunityMessageLikeEntity>

        @POST("communitymessage/likelist")
        fun likeList(@Body param: CommunityLikeListParam) : Single<CommunityLikeUserListEntity>
    }

    init {
        mContext = context
    }

    /**
     * As with every method here, nothing is sent until the returned Single is subscribed, and a
     * failed request arrives as an error rather than an entity.
     */
    override fun getItem(messageNo: Int): Single<CommunityMessageEntity> {
        return this.createObservableService(Api::class.java)
                .item(messageNo)
    }

    override fun getMessageList(param: CommunityMessageParam): Single<CommunityMessageListEntity> {
        return this.createObservableService(Api::class.java)
                .list(param)
    }

    override fun getParentMessageList(param: ParentCommunityMessageParam): Single<CommunityMessageListEntity> {
        return this.createObservableService(Api::class.java)
                .parent(param)
    }

    /**
     * Both send methods resolve to a CommunityMessageListEntity, a list entity rather than a
     * single message entity.
     */
    override fun sendMessage(param: CommunityMessageSendParam): Single<CommunityMessageListEntity> {
        return this.createObservableService(Api::class.java)
                .send(param)
    }

    override fun sendParentMessage(param: CommunityMessageSendParam): Single<CommunityMessageListEntity> {
        return this.createObservableService(Api::class.java)
                .sendParent(param)
    }

    /**
     * Returns a CommunityMessageLikeEntity unmapped, so any like count or state must be read from
     * that entity by the caller.
     */
    override fun sendLike(param: CommunityMessageLikeParam): Single<CommunityMessageLikeEntity> {
        return this.createObservableService(Api::class.java)
                .like(param)
    }

    override fun getLikeList(param: CommunityLikeListParam): Single<CommunityLikeUserListEntity> {
        return this.createObservableService(Api::class.java)
                .likeList(param)
    }
}
