/*
 * Loads a profile from ProfileRepository and, on success, passes the loaded model to
 * MessageBoxRepository.updateMessageBoxProfile.
 */
package com.abc.kamacho.domain.usecase.profile

import com.abc.kamacho.domain.model.profile.UserModel
import com.abc.kamacho.domain.repository.message.MessageBoxRepository
import com.abc.kamacho.domain.repository.profile.ProfileRepository

import io.reactivex.Single

class GetProfileUseCaseImpl(
    private val profileRepository: ProfileRepository,
    private val messageBoxRepository: MessageBoxRepository
) : GetProfileUseCase {

    /**
     * doOnSuccess runs the update on each success before the caller gets the model. On error the
     * update is skipped. If the update throws, the returned Single fails instead.
     */
    override fun execute(input: Int): Single<UserModel> = profileRepository.profile(input).doOnSuccess { model ->
        messageBoxRepository.updateMessageBoxProfile(model)
    }
}
