/*
 * Sends a profile edit through ProfileRepository.edit.
 */
package com.abc.kamacho.domain.usecase.profile

import com.abc.kamacho.data.entity.param.ProfileEditParam
import com.abc.kamacho.domain.model.profile.ProfileEditModel
import com.abc.kamacho.domain.repository.profile.ProfileRepository

import io.reactivex.Single

class ProfileEditUseCaseImpl(val repository: ProfileRepository) : ProfileEditUseCase {

    /**
     * The repository's Single is returned as it is, and unlike profile loading, nothing is passed
     * to the message-box repository.
     */
    override fun execute(input: ProfileEditParam): Single<ProfileEditModel> = repository.edit(input)
}
