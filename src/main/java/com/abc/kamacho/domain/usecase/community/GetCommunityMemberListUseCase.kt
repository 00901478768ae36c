/*
 * Declares a use case that takes a CommunityMemberParam and returns a Single of
 * CommunityUserListModel.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.data.entity.param.CommunityMemberParam
import com.abc.kamacho.domain.model.community.CommunityUserListModel
import com.abc.kamacho.domain.usecase.UseCase
import io.reactivex.Single

interface GetCommunityMemberListUseCase : UseCase<CommunityMemberParam, Single<CommunityUserListModel>>
