/*
 * Declares the report request, which completes with no payload or errors.
 */
package com.abc.kamacho.data.datasource.api.profile

import com.abc.kamacho.data.entity.param.ReportParam

import io.reactivex.Completable

interface ReportApi {

    fun report(param: ReportParam): Completable
}
