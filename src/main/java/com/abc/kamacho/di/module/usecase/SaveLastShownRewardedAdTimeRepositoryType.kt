/*
 * Records AdRepository as a runtime type argument for SaveLastShownRewardedAdTimeUseCaseBinding,
 * with visibility checks suppressed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.repository.ad.AdRepository
import com.github.salomonbrys.kodein.TypeReference

class SaveLastShownRewardedAdTimeRepositoryType: TypeReference<AdRepository>()
