/*
 * Converts a single message box between its stored Realm form and the domain model in both
 * directions. Arguments are passed by position, so their order must follow each constructor's
 * parameter list, which differs between the two calls.
 */
package com.abc.kamacho.data.entity.mapper.message

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.mapper.ReverseEntityMapper
import com.abc.kamacho.data.entity.realm.MessageBoxRealm
import com.abc.kamacho.domain.model.message.MessageBoxModel
import com.abc.kamacho.domain.value.AgeValue
import com.abc.kamacho.domain.value.MessageTypeValue
import com.abc.kamacho.domain.value.TimeValue

class MessageBoxRealmMapper
    : EntityMapper<MessageBoxRealm, MessageBoxModel>, ReverseEntityMapper<MessageBoxRealm, MessageBoxModel> {

    override fun map(source: MessageBoxRealm): MessageBoxModel {
        // newFlag is stored as an Int that reads as true only when it is 1. The stored Int time is
        // widened to Long for TimeValue.
        return MessageBoxModel(
            source.roomId,
            source.icon,
            source.name,
            AgeValue.fromValue(source.age),
            source.partner,
            source.sender,
            MessageTypeValue.fromValue(source.type),
            source.message,
            TimeValue(source.time.toLong()),
            source.newFlag == 1
        )
    }

    override fun reverse(dst: MessageBoxModel): MessageBoxRealm {
        // roomId!! throws NullPointerException if the model has no room id. partner comes second
        // here, unlike in map. The flag is written back as 1 or 0, age and type as their ids, and
        // the Long time is narrowed with toInt.
        return MessageBoxRealm(
            dst.roomId!!,
            dst.partner,
            dst.iconUrl,
            dst.name,
            dst.age.id,
            dst.sender,
            dst.messageType.id,
            dst.message,
            if (dst.isNewFlag) 1 else 0,
            dst.time.time.toInt()
        )
    }
}
