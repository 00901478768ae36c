/*
 * Fetches the notice list from NoticeApi and converts the emitted result to NoticeListModel with a
 * NoticeListMapper that lives as long as the repository. API errors reach the subscriber without
 * being mapped.
 */
package com.abc.kamacho.data.repository.notice

import com.abc.kamacho.data.datasource.api.notice.NoticeApi
import com.abc.kamacho.data.entity.mapper.notice.NoticeListMapper
import com.abc.kamacho.data.entity.param.NoticeListParam
import com.abc.kamacho.domain.model.notice.NoticeListModel
import com.abc.kamacho.domain.repository.notice.NoticeRepository
import io.reactivex.Single

class NoticeRepositoryImpl(
        private val api: NoticeApi
) : NoticeRepository {
    private val noticeListMapper = NoticeListMapper()

    override fun getNoticeList(param: NoticeListParam): Single<NoticeListModel> {
        return api.getNoticeList(param)
                .map { noticeListMapper.map(it) }
    }

}
