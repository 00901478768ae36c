/*
 * Declares the message operations; listing, sending and direct sending all resolve to the same
 * domain model, so a send hands back a message list rather than a bare success signal.
 */
package com.abc.kamacho.data.datasource.api.message

import com.abc.kamacho.data.entity.param.MessageParam
import com.abc.kamacho.data.entity.param.MessageSendParam
import com.abc.kamacho.domain.model.message.MessageListRootModel

import io.reactivex.Single

interface MessageApi {

    /**
     * メッセージ一覧情報を取得します。
     */
    fun getMessageList(param: MessageParam): Single<MessageListRootModel>

    /**
     * メッセージを送信します。
     */
    fun sendMessage(param: MessageSendParam): Single<MessageListRootModel>

    /**
     * メッセージをダイレクト送信します。
     */
    fun sendDirect(param: MessageSendParam): Single<MessageListRootModel>
}
