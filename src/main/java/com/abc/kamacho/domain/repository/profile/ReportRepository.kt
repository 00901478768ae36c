package com.abc.kamacho.domain.repository.profile

import com.abc.kamacho.data.entity.param.ReportParam
import io.reactivex.Completable

/**
 * 通報 Repository
 */
interface ReportRepository {

    /**
     * 通報
     */
    fun report(param: ReportParam) : Completable
}
