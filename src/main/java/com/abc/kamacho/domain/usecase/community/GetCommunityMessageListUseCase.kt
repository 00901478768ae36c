/*
 * Declares a use case that takes a CommunityMessageParam and returns a Single of
 * CommunityMessageListRootModel.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.data.entity.param.CommunityMessageParam
import com.abc.kamacho.domain.model.community.CommunityMessageListRootModel
import com.abc.kamacho.domain.usecase.UseCase
import io.reactivex.Single

interface GetCommunityMessageListUseCase : UseCase<CommunityMessageParam, Single<CommunityMessageListRootModel>>
