/*
 * Declares getting a user list, which takes a ProfileListParam and returns a Single emitting one
 * ListUserListModel.
 */
package com.abc.kamacho.domain.usecase.profile

import com.abc.kamacho.data.entity.param.ProfileListParam
import com.abc.kamacho.domain.model.profile.ListUserListModel
import com.abc.kamacho.domain.usecase.UseCase

import io.reactivex.Single

interface GetUserListUseCase : UseCase<ProfileListParam, Single<ListUserListModel>>
