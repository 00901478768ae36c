package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.repository.ad.AdRepository
import com.github.salomonbrys.kodein.TypeReference

/**
 * Shares the AdRepository binding with GetMessageLengthAdRepositoryType through the captured type.
 */
class ShouldShowInterstitialAdAdRepositoryType : TypeReference<AdRepository>()
