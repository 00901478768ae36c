/*
 * Declares a use case that maps a String to a Single of CommunityListModel.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.usecase.UseCase
import io.reactivex.Single

interface GetCommunitySearchListUseCase : UseCase<String, Single<CommunityListModel>>
