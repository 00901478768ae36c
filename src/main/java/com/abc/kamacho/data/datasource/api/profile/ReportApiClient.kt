/*
 * Implements ReportApi: report gets the private Retrofit interface through createObservableService
 * and posts ReportParam as the request body to the relative path report.
 */
package com.abc.kamacho.data.datasource.api.profile

import android.content.Context

import com.abc.kamacho.data.entity.param.ReportParam
import com.abc.kamacho.data.net.BaseApi

import io.reactivex.Completable

import retrofit2.http.Body
import retrofit2.http.POST

class ReportApiClient(context: Context) : BaseApi(), ReportApi {

    /**
     * Runs at construction, so mContext is set before report can call createObservableService.
     */
    init {
        mContext = context
    }

    override fun report(param: ReportParam): Completable {
        return createObservableService(Api::class.java).report(param)
    }

    private interface Api {

        @POST("report")
        fun report(
            @Body param: ReportParam
        ): Completable
    }
}
