/*
 * Declares getting a profile's community list, which takes a ProfileCommunityParam and returns a
 * Single emitting one CommunityListModel.
 */
package com.abc.kamacho.domain.usecase.profile

import com.abc.kamacho.data.entity.param.ProfileCommunityParam
import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.usecase.UseCase

import io.reactivex.Single

interface GetCommunityJoinListUseCase : UseCase<ProfileCommunityParam, Single<CommunityListModel>>
