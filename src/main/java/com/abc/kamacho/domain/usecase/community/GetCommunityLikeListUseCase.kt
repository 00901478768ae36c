/*
 * Declares a use case that takes a CommunityLikeListParam and returns a Single of
 * CommunityLikeUserListModel.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.data.entity.param.CommunityLikeListParam
import com.abc.kamacho.domain.model.community.CommunityLikeUserListModel
import com.abc.kamacho.domain.usecase.UseCase
import io.reactivex.Single

interface GetCommunityLikeListUseCase : UseCase<CommunityLikeListParam, Single<CommunityLikeUserListModel>>
