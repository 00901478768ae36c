/*
 * Declares getting the favorite-user list, which takes a FavoriteListParam and returns a Single
 * emitting one FavoriteUserListModel.
 */
package com.abc.kamacho.domain.usecase.profile

import com.abc.kamacho.data.entity.param.FavoriteListParam
import com.abc.kamacho.domain.model.profile.FavoriteUserListModel
import com.abc.kamacho.domain.usecase.UseCase

import io.reactivex.Single

interface GetFavoriteListUseCase : UseCase<FavoriteListParam, Single<FavoriteUserListModel>>
