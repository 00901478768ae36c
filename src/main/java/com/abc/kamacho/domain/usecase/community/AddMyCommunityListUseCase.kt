/*
 * Declares a use case that accepts a CommunityListModel and returns nothing.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.usecase.UseCase

interface AddMyCommunityListUseCase : UseCase<CommunityListModel, Unit>
