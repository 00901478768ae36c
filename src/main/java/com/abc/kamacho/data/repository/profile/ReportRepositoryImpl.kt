/*
 * Sends a report to ReportApi and returns its Completable untouched, so completion and errors come
 * straight from the API.
 */
package com.abc.kamacho.data.repository.profile

import com.abc.kamacho.data.datasource.api.profile.ReportApi
import com.abc.kamacho.data.entity.param.ReportParam
import com.abc.kamacho.domain.repository.profile.ReportRepository
import io.reactivex.Completable

class ReportRepositoryImpl(
        private val api: ReportApi
) : ReportRepository {
    override fun report(param: ReportParam): Completable {
        return api.report(param)
    }
}
