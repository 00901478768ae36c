/*
 * Constructs SendReportUseCaseImpl for Kodein, fetching the ReportRepository by its type token
 * with a null tag, so the untagged binding is the one used.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.profile.SendReportUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object SendReportUseCaseBinding : (NoArgBindingKodein) -> SendReportUseCaseImpl {
    override fun invoke(noArgBindingKodein: NoArgBindingKodein): SendReportUseCaseImpl {
        return SendReportUseCaseImpl(noArgBindingKodein.kodein.Instance(ReportRepositoryTypeToken(), null))
    }
}
