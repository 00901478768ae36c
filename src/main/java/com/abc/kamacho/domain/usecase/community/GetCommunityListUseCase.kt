/*
 * Declares a use case that takes a CommunityListParam and returns a Single of CommunityListModel.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.data.entity.param.CommunityListParam
import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.usecase.UseCase
import io.reactivex.Single

interface GetCommunityListUseCase : UseCase<CommunityListParam, Single<CommunityListModel>>
