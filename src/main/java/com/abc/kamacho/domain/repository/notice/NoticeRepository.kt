package com.abc.kamacho.domain.repository.notice

import com.abc.kamacho.data.entity.param.NoticeListParam
import com.abc.kamacho.domain.model.notice.NoticeListModel
import io.reactivex.Single

/**
 * お知らせ Repository
 */
interface NoticeRepository {

    /**
     * お知らせリスト取得
     */
    fun getNoticeList(param: NoticeListParam): Single<NoticeListModel>
}
