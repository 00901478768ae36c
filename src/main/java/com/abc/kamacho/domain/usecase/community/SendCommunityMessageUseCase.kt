/*
 * Declares sending a community message from a send parameter, yielding the updated message list
 * root as a Single.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.data.entity.param.CommunityMessageSendParam
import com.abc.kamacho.domain.model.community.CommunityMessageListRootModel
import com.abc.kamacho.domain.usecase.UseCase

import io.reactivex.Single

interface SendCommunityMessageUseCase : UseCase<CommunityMessageSendParam, Single<CommunityMessageListRootModel>>
