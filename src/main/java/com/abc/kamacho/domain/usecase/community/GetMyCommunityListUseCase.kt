/*
 * Declares a use case with no input that returns a Single of CommunityListModel.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.usecase.UseCase
import io.reactivex.Single

interface GetMyCommunityListUseCase : UseCase<Unit, Single<CommunityListModel>>
