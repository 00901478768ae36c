/*
 * Captures CustomGreetingRepository as a runtime type token for Kodein lookups, since a subclass
 * keeps its generic argument despite erasure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.repository.mydata.CustomGreetingRepository
import com.github.salomonbrys.kodein.TypeReference

class CanGetCustomGreetingTextCustomGreetingRepositoryType : TypeReference<CustomGreetingRepository>()
