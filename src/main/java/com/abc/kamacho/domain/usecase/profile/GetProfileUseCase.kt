/*
 * Declares loading one user's profile by an Int key, which returns a Single emitting a UserModel.
 */
package com.abc.kamacho.domain.usecase.profile

import com.abc.kamacho.domain.model.profile.UserModel
import com.abc.kamacho.domain.usecase.UseCase

import io.reactivex.Single

interface GetProfileUseCase : UseCase<Int, Single<UserModel>>
