/*
 * Declares deleting one community, given its model, with completion or failure reported as a
 * Completable.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.domain.usecase.UseCase

import io.reactivex.Completable

interface RemoveCommunityUseCase : UseCase<CommunityModel, Completable>
