/*
 * Captures TutorialRepository for the tutorial argument of
 * ShouldShowEmptyCommunityTutorialUseCaseBinding; the suppressions silence visibility checks on
 * subclassing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.repository.tutorial.TutorialRepository
import com.github.salomonbrys.kodein.TypeReference

class ShouldShowEmptyCommunityTutorialTutorialRepositoryType: TypeReference<TutorialRepository>()
