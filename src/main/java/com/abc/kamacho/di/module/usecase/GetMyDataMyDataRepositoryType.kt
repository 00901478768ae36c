/*
 * Type token carrying MyDataRepository for the lookup made by GetMyDataUseCaseBinding.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.repository.mydata.MyDataRepository
import com.github.salomonbrys.kodein.TypeReference

class GetMyDataMyDataRepositoryType : TypeReference<MyDataRepository>()
