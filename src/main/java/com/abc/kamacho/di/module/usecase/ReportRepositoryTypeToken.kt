@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.repository.profile.ReportRepository
import com.github.salomonbrys.kodein.TypeReference

// Keeps the generic type for the Kodein lookup.
class ReportRepositoryTypeToken : TypeReference<ReportRepository>()
