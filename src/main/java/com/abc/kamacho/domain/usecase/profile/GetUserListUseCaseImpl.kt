/*
 * Gets a user list by passing the parameter to ProfileRepository.list.
 */
package com.abc.kamacho.domain.usecase.profile

import com.abc.kamacho.data.entity.param.ProfileListParam
import com.abc.kamacho.domain.model.profile.ListUserListModel
import com.abc.kamacho.domain.repository.profile.ProfileRepository

import io.reactivex.Single

class GetUserListUseCaseImpl(val repository: ProfileRepository) : GetUserListUseCase {

    /**
     * The parameter and the result pass through unchanged, so success and errors come straight
     * from the repository.
     */
    override fun execute(input: ProfileListParam): Single<ListUserListModel> = repository.list(input)
}
