/*
 * Type token for CustomGreetingRepository, consumed by SaveCustomGreetingTextUseCaseBinding; the
 * file-level suppressions let this public class extend Kodein's TypeReference.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.repository.mydata.CustomGreetingRepository
import com.github.salomonbrys.kodein.TypeReference

class SaveCustomGreetingTextCustomGreetingRepositoryType : TypeReference<CustomGreetingRepository>()
