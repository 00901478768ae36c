/*
 * Converts stored Realm messages into a root list model and back. The root's roomId and
 * conversation are not stored on their own: map recovers them from the messages, while reverse
 * keeps only the messages.
 */
package com.abc.kamacho.data.entity.mapper.message

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.mapper.ReverseEntityMapper
import com.abc.kamacho.data.entity.realm.MessageRealm
import com.abc.kamacho.domain.model.message.MessageListModel
import com.abc.kamacho.domain.model.message.MessageListRootModel

import io.realm.RealmList

class MessageListRealmMapper : EntityMapper<List<MessageRealm>, MessageListRootModel>, ReverseEntityMapper<RealmList<MessageRealm>, MessageListRootModel> {

    private val messageMapper = MessageRealmMapper()

    override fun map(source: List<MessageRealm>): MessageListRootModel {
        val messageListModel = MessageListModel().apply {
            addAll(
                source.map { messageMapper.map(it) }
            )
        }
        // With no messages there is nothing to read the values from, so the root falls back to an
        // empty roomId and conversation 0.
        return if (messageListModel.isEmpty()) {
            MessageListRootModel(
                messageList = messageListModel,
                roomId = "",
                conversation = 0
            )
        } else {
            // Otherwise the last message supplies both values. For example, messages from
            // conversation 3 followed by conversation 5 give the root conversation 5.
            MessageListRootModel(
                messageList = messageListModel,
                roomId = messageListModel.last().roomId,
                conversation = messageListModel.last().conversation
            )
        }
    }

    override fun reverse(dst: MessageListRootModel): RealmList<MessageRealm> {
        return RealmList<MessageRealm>().apply {
            // Each message is converted by the shared MessageRealmMapper and appended in list
            // order.
            dst.messageList.mapTo(this) { messageMapper.reverse(it) }
        }
    }
}
