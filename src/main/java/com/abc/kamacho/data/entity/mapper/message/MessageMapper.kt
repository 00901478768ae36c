/*
 * Maps one message response entity to a domain message. roomId and conversation come from the
 * constructor, not from the entity.
 */
package com.abc.kamacho.data.entity.mapper.message

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.response.MessageEntity
import com.abc.kamacho.domain.model.message.MessageModel
import com.abc.kamacho.domain.value.MessageTypeValue
import com.abc.kamacho.domain.value.TimeValue

/**
 * One instance serves one message list. Reusing it for another room would stamp that instance's
 * roomId and conversation onto the other room's messages.
 */
class MessageMapper(val roomId: String, val conversation: Int) : EntityMapper<MessageEntity, MessageModel> {

    override fun map(
        source: MessageEntity
    ): MessageModel {
        return MessageModel(
            messageNo = source.no,
            roomId = roomId,
            partner = source.partner,
            sender = source.sender,
            messageType = MessageTypeValue.fromValue(source.type),
            message = source.message,
            time = TimeValue(source.time),
            conversation = conversation
        )
    }
}
