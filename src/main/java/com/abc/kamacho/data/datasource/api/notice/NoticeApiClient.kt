/*
 * Implements NoticeApi by posting the param to one endpoint of a private Retrofit interface and
 * passing the resulting entity straight through.
 */
package com.abc.kamacho.data.datasource.api.notice

import android.content.Context

import com.abc.kamacho.data.entity.param.NoticeListParam
import com.abc.kamacho.data.entity.response.NoticeListEntity
import com.abc.kamacho.data.net.BaseApi

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

class NoticeApiClient(context: Context): BaseApi(), NoticeApi {

    init {
        // Assigned at construction, before any call can run.
        this.mContext = context
    }

    private interface Api {

        @POST("notice")
        fun notice(@Body param: NoticeListParam): Single<NoticeListEntity>
    }

    /**
     * お知らせの一覧情報を取得します。
     */
    override fun getNoticeList(param: NoticeListParam): Single<NoticeListEntity> {
        return createObservableService(Api::class.java)
                .notice(param)
    }
}
