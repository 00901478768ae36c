/*
 * Declares a use case that maps an Int to a Single of CommunityModel.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.domain.usecase.UseCase
import io.reactivex.Single

interface GetCommunityUseCase : UseCase<Int, Single<CommunityModel>>
