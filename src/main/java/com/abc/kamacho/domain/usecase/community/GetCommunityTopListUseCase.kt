/*
 * Declares a use case with no input that returns a Single of CommunityTopListModel.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.domain.model.community.CommunityTopListModel
import com.abc.kamacho.domain.usecase.UseCase
import io.reactivex.Single

interface GetCommunityTopListUseCase : UseCase<Unit, Single<CommunityTopListModel>>
