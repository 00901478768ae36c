/*
 * Declares reporting, which takes a ReportParam and returns a Completable with no result value.
 */
package com.abc.kamacho.domain.usecase.profile

import com.abc.kamacho.data.entity.param.ReportParam
import com.abc.kamacho.domain.usecase.UseCase

import io.reactivex.Completable

interface SendReportUseCase : UseCase<ReportParam, Completable>
