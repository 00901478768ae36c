/*
 * Converts a message list response into the root model. The response's roomId and conversation are
 * stamped onto every message and are also kept on the root.
 */
package com.abc.kamacho.data.entity.mapper.message

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.response.MessageListEntity
import com.abc.kamacho.domain.model.message.MessageListModel
import com.abc.kamacho.domain.model.message.MessageListRootModel

class MessageListMapper : EntityMapper<MessageListEntity, MessageListRootModel> {

    override fun map(
        source: MessageListEntity
    ): MessageListRootModel {

        // A new MessageMapper is created on each call because it carries this response's roomId
        // and conversation as fields.
        val messageMapper = MessageMapper(
            roomId = source.roomId,
            conversation = source.conversation
        )
        val messageListModel = MessageListModel().apply {
            addAll(source.messages.map { messageMapper.map(it) })
        }
        return MessageListRootModel(
            messageList = messageListModel,
            roomId = source.roomId,
            conversation = source.conversation
        )
    }
}
