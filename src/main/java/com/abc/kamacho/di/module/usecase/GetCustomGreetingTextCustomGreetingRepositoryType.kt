/*
 * Type token that lets GetCustomGreetingTextUseCaseBinding look up CustomGreetingRepository,
 * keeping the generic argument visible at runtime through subclassing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.repository.mydata.CustomGreetingRepository
import com.github.salomonbrys.kodein.TypeReference

class GetCustomGreetingTextCustomGreetingRepositoryType : TypeReference<CustomGreetingRepository>()
