/*
 * Declares a profile edit, which takes a ProfileEditParam and returns a Single emitting one
 * ProfileEditModel.
 */
package com.abc.kamacho.domain.usecase.profile

import com.abc.kamacho.data.entity.param.ProfileEditParam
import com.abc.kamacho.domain.model.profile.ProfileEditModel
import com.abc.kamacho.domain.usecase.UseCase

import io.reactivex.Single

interface ProfileEditUseCase : UseCase<ProfileEditParam, Single<ProfileEditModel>>
