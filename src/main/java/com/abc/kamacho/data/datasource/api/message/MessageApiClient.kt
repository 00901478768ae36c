/*
 * Implements MessageApi over HTTP: each method posts its param through the private Retrofit
 * interface, receives a MessageListEntity, and converts it to MessageListRootModel with one shared
 * mapper, so the data-layer entity never reaches callers. The three methods differ only in
 * endpoint and param type.
 */
package com.abc.kamacho.data.datasource.api.message

import android.content.Context

import com.abc.kamacho.data.entity.mapper.message.MessageListMapper
import com.abc.kamacho.data.entity.param.MessageParam
import com.abc.kamacho.data.entity.param.MessageSendParam
import com.abc.kamacho.data.entity.response.MessageListEntity
import com.abc.kamacho.data.net.BaseApi
import com.abc.kamacho.domain.model.message.MessageListRootModel

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

class MessageApiClient(context: Context): BaseApi(), MessageApi {

    /**
     * One mapper instance, created with the client, serves all three methods.
     */
    private val messageListMapper = MessageListMapper()

    init {
        // Set at construction so it is in place before any call.
        this.mContext = context
    }

    private interface Api {

        @POST("message")
        fun message(@Body param: MessageParam): Single<MessageListEntity>

        @POST("message/send")
        fun send(@Body param: MessageSendParam): Single<MessageListEntity>

        @POST("message/direct")
        fun direct(@Body param: MessageSendParam): Single<MessageListEntity>
    }

    /**
     * メッセージ一覧情報を取得します。
     */
    override fun getMessageList(param: MessageParam): Single<MessageListRootModel> {
        return createObservableService(Api::class.java)
                .message(param)
                .map {
                    messageListMapper.map(it)
                }
    }

    /**
     * メッセージを送信します。
     */
    override fun sendMessage(param: MessageSendParam): Single<MessageListRootModel> {
        return createObservableService(Api::class.java)
                .send(param)
                .map {
                    messageListMapper.map(it)
                }
    }

    /**
     * メッセージをダイレクト送信します。
     */
    override fun sendDirect(param: MessageSendParam): Single<MessageListRootModel> {
        return createObservableService(Api::class.java)
                .direct(param)
                .map {
                    messageListMapper.map(it)
                }
    }
}
