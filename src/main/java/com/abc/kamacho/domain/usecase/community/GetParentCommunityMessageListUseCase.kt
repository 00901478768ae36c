/*
 * Declares a use case that takes a ParentCommunityMessageParam and returns a Single of
 * CommunityMessageListRootModel.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.data.entity.param.ParentCommunityMessageParam
import com.abc.kamacho.domain.model.community.CommunityMessageListRootModel
import com.abc.kamacho.domain.usecase.UseCase
import io.reactivex.Single

interface GetParentCommunityMessageListUseCase : UseCase<ParentCommunityMessageParam, Single<CommunityMessageListRootModel>>
