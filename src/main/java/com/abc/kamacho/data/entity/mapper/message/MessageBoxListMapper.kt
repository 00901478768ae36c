/*
 * Builds a message box list model from a response by converting each entry with one
 * MessageBoxMapper and adding the results in their original order.
 */
package com.abc.kamacho.data.entity.mapper.message

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.response.MessageBoxListEntity
import com.abc.kamacho.domain.model.message.MessageBoxListModel

class MessageBoxListMapper : EntityMapper<MessageBoxListEntity, MessageBoxListModel> {

    /**
     * Reused for every entry, since the mapper keeps no state between calls.
     */
    val messageBoxMapper: MessageBoxMapper = MessageBoxMapper()

    override fun map(
        source: MessageBoxListEntity
    ): MessageBoxListModel {
        return MessageBoxListModel().apply {
            addAll(
                source.messages.map { messageBoxMapper.map(it) }
            )
        }
    }
}
