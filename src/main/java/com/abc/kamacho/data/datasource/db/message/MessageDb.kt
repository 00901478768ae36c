/*
 * Declares the message store: reading messages for a MessageParam, getting the first and last
 * message numbers in a room, and adding or removing one message, a list, or all of a room's
 * messages, with reads returning Single and writes returning Completable.
 */
package com.abc.kamacho.data.datasource.db.message

import com.abc.kamacho.data.entity.param.MessageParam
import com.abc.kamacho.domain.model.message.MessageListRootModel
import com.abc.kamacho.domain.model.message.MessageModel

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Db message interface extend
 *
 */
interface MessageDb {
    fun getMessageList(param: MessageParam): Single<MessageListRootModel>

    fun getFirstMessageNo(roomId: String): Single<Int>

    fun getLastMessageNo(roomId: String): Single<Int>

    fun removeMessageItem(model: MessageModel): Completable

    fun removeMessageItem(messageNo: Int): Completable

    fun removeMessageList(roomId: String): Completable

    fun addMessageItem(model: MessageModel): Completable

    fun addMessageList(list: MessageListRootModel): Completable
}
