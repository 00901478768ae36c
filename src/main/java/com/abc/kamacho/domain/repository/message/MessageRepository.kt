package com.abc.kamacho.domain.repository.message

import com.abc.kamacho.data.entity.param.MessageParam
import com.abc.kamacho.data.entity.param.MessageSendParam
import com.abc.kamacho.domain.model.message.MessageListRootModel
import com.abc.kamacho.domain.model.message.MessageModel
import io.reactivex.Completable
import io.reactivex.Single

/**
 * メッセージリスト Repository
 */
interface MessageRepository {

    /**
     * メッセージリスト取得
     */
    fun getMessageList(param: MessageParam): Single<MessageListRootModel>

    /**
     * メッセージ送信
     */
    fun sendMessage(param: MessageSendParam): Single<MessageListRootModel>

    /**
     * メッセージリスト挿入
     */
    fun addMessageList(listModel: MessageListRootModel): Completable

    /**
     * メッセージリスト削除（キャッシュ）
     */
    fun removeMessageList(roomId: String): Completable

    /**
     * メッセージ挿入
     */
    fun addMessageItem(model: MessageModel): Completable

    /**
     * 任意のメッセージを削除
     */
    fun removeMessageItem(messageNo: Int): Completable

    /**
     * 任意のメッセージを削除
     */
    fun removeMessageItem(model: MessageModel): Completable

    /**
     * キャッシュの最初のメッセージを取得
     */
    fun getFirstMessageNo(roomId: String): Single<Int>

    /**
     * キャッシュの最後のメッセージを取得
     */
    fun getLastMessageNo(roomId: String): Single<Int>

}
