/*
 * Declares a use case that turns a CommunityCreateParam into a Single emitting the created
 * CommunityModel.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.data.entity.param.CommunityCreateParam
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.domain.usecase.UseCase
import io.reactivex.Single

interface CreateCommunityUseCase : UseCase<CommunityCreateParam, Single<CommunityModel>>
