package com.abc.kamacho.domain.usecase.ad

import com.abc.kamacho.domain.usecase.UseCase

/**
 * リワードAD広告表示判定
 */
interface ShouldShowRewardedAdUseCase : UseCase<Unit, Boolean>
