/*
 * Turns a message box response entity into the domain model. Age and message type codes go through
 * their value factories, and the timestamp is wrapped in TimeValue.
 */
package com.abc.kamacho.data.entity.mapper.message

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.response.MessageBoxEntity
import com.abc.kamacho.domain.model.message.MessageBoxModel
import com.abc.kamacho.domain.value.AgeValue
import com.abc.kamacho.domain.value.MessageTypeValue
import com.abc.kamacho.domain.value.TimeValue

class MessageBoxMapper : EntityMapper<MessageBoxEntity, MessageBoxModel> {

    override fun map(
        source: MessageBoxEntity
    ): MessageBoxModel {
        // isNewFlag is derived rather than copied. It is true only when partner and sender are
        // equal; a sender that differs from the partner gives false.
        return MessageBoxModel(
            roomId = source.roomId,
            iconUrl = source.iconUrl,
            name = source.name,
            age = AgeValue.fromValue(source.age),
            partner = source.partner,
            sender = source.sender,
            messageType = MessageTypeValue.fromValue(source.messageType),
            message = source.message,
            time = TimeValue(source.time),
            isNewFlag = (source.partner == source.sender)
        )
    }
}
