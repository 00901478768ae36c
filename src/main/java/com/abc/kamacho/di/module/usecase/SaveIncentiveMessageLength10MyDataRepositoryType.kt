/*
 * Type token carrying MyDataRepository for the repository lookup of the
 * SaveIncentiveMessageLength10 use case binding.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.repository.mydata.MyDataRepository
import com.github.salomonbrys.kodein.TypeReference

class SaveIncentiveMessageLength10MyDataRepositoryType : TypeReference<MyDataRepository>()
