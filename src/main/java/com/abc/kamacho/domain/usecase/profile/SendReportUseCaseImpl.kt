/*
 * Sends a report through ReportRepository.report.
 */
package com.abc.kamacho.domain.usecase.profile

import com.abc.kamacho.data.entity.param.ReportParam
import com.abc.kamacho.domain.repository.profile.ReportRepository

import io.reactivex.Completable

class SendReportUseCaseImpl(val repository: ReportRepository) : SendReportUseCase {

    /**
     * Nothing is added around the call, so the caller sees the repository's completion or error as
     * it is.
     */
    override fun execute(input: ReportParam): Completable = repository.report(input)
}
