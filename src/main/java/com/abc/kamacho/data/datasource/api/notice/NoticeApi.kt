/*
 * Declares fetching the notice list for a given param, returned as the raw response entity.
 */
package com.abc.kamacho.data.datasource.api.notice

import com.abc.kamacho.data.entity.param.NoticeListParam
import com.abc.kamacho.data.entity.response.NoticeListEntity

import io.reactivex.Single

interface NoticeApi {

    /**
     * お知らせの一覧情報を取得します。
     */
    fun getNoticeList(param: NoticeListParam): Single<NoticeListEntity>
}
