/*
 * Builds a NoticeListModel from a notice list response, converting every notice through one reused
 * NoticeMapper and adding them in the response's order; an empty notices list adds nothing to the
 * new model.
 */
package com.abc.kamacho.data.entity.mapper.notice

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.response.NoticeListEntity
import com.abc.kamacho.domain.model.notice.NoticeListModel

class NoticeListMapper: EntityMapper<NoticeListEntity, NoticeListModel> {
    private val noticeMapper = NoticeMapper()

    override fun map(source: NoticeListEntity): NoticeListModel {
        return NoticeListModel().apply {
            source.notices.map { noticeEntity ->
                noticeMapper.map(noticeEntity)
            }.let {
                addAll(it)
            }
        }
    }
}
