/*
 * Declares a use case that maps an Int to a Single of CommunityMessageModel.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.domain.model.community.CommunityMessageModel
import com.abc.kamacho.domain.usecase.UseCase
import io.reactivex.Single

interface GetCommunityMessageUseCase : UseCase<Int, Single<CommunityMessageModel>>
