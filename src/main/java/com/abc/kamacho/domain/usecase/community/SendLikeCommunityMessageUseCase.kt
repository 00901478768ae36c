/*
 * Declares sending a like for a community message, with a Boolean result delivered as a Single.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.data.entity.param.CommunityMessageLikeParam
import com.abc.kamacho.domain.usecase.UseCase

import io.reactivex.Single

interface SendLikeCommunityMessageUseCase : UseCase<CommunityMessageLikeParam, Single<Boolean>>
