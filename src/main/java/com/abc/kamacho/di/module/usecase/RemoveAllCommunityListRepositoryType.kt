/*
 * Subclasses TypeReference to keep CommunityRepository as its runtime type argument for
 * RemoveAllCommunityListUseCaseBinding; visibility checks are suppressed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.repository.community.CommunityRepository
import com.github.salomonbrys.kodein.TypeReference

class RemoveAllCommunityListRepositoryType: TypeReference<CommunityRepository>()
