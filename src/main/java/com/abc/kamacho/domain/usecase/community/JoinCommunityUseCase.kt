/*
 * Declares a use case that takes a CommunityModel and returns a Completable.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.domain.usecase.UseCase
import io.reactivex.Completable

interface JoinCommunityUseCase : UseCase<CommunityModel, Completable>
