package com.abc.kamacho.domain.usecase.ad

import com.abc.kamacho.domain.usecase.UseCase

/**
 * インタースティシャルAD広告表示判定
 */
interface ShouldShowInterstitialAdUseCase : UseCase<Unit, Boolean>
