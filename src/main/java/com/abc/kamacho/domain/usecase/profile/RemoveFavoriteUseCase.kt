/*
 * Declares removing a favorite, which takes a FavoriteParam and returns a Completable.
 */
package com.abc.kamacho.domain.usecase.profile

import com.abc.kamacho.data.entity.param.FavoriteParam
import com.abc.kamacho.domain.usecase.UseCase

import io.reactivex.Completable

interface RemoveFavoriteUseCase : UseCase<FavoriteParam, Completable>
