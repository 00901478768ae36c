/*
 * Converts a single message between its stored Realm form and the domain model. Fields are passed
 * by position in the same order in both directions.
 */
package com.abc.kamacho.data.entity.mapper.message

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.mapper.ReverseEntityMapper
import com.abc.kamacho.data.entity.realm.MessageRealm
import com.abc.kamacho.domain.model.message.MessageModel
import com.abc.kamacho.domain.value.MessageTypeValue
import com.abc.kamacho.domain.value.TimeValue

class MessageRealmMapper
    : EntityMapper<MessageRealm, MessageModel>, ReverseEntityMapper<MessageRealm, MessageModel> {

    override fun map(source: MessageRealm): MessageModel {
        // The stored Int time is widened to Long for TimeValue, and the type code goes through
        // MessageTypeValue.fromValue.
        return MessageModel(
            source.no,
            source.roomId,
            source.partner,
            source.sender,
            MessageTypeValue.fromValue(source.type),
            source.message,
            TimeValue(source.time.toLong()),
            source.conversation
        )
    }

    override fun reverse(dst: MessageModel): MessageRealm {
        // The message type is stored as its id, and the Long time is narrowed with toInt,
        // mirroring the conversions in map.
        return MessageRealm(
            dst.messageNo,
            dst.roomId,
            dst.partner,
            dst.sender,
            dst.messageType.id,
            dst.message,
            dst.time.time.toInt(),
            dst.conversation
        )
    }
}
