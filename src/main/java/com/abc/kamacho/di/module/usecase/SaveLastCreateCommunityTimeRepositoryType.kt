/*
 * Captures CommunityRepository in a TypeReference subclass for
 * SaveLastCreateCommunityTimeUseCaseBinding; the suppressions silence visibility checks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.repository.community.CommunityRepository
import com.github.salomonbrys.kodein.TypeReference

class SaveLastCreateCommunityTimeRepositoryType: TypeReference<CommunityRepository>()
