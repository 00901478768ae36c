/*
 * Maps one notice entity to a NoticeModel, converting the raw type through
 * NoticeTypeValue.fromValue and wrapping time in a TimeValue; other fields pass through unchanged.
 */
package com.abc.kamacho.data.entity.mapper.notice

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.response.NoticeEntity
import com.abc.kamacho.domain.model.notice.NoticeModel
import com.abc.kamacho.domain.value.NoticeTypeValue
import com.abc.kamacho.domain.value.TimeValue

class NoticeMapper: EntityMapper<NoticeEntity, NoticeModel> {
    override fun map(source: NoticeEntity): NoticeModel {
        // Arguments are positional, so reordering either side swaps fields without a compile error
        // wherever their types match.
        return NoticeModel(
            source.no,
            NoticeTypeValue.fromValue(source.type),
            source.message,
            source.target,
            source.target2,
            TimeValue(source.time)
        )
    }
}
