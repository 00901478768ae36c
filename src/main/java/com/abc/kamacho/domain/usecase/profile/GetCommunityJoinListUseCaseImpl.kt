/*
 * Gets the community list by passing the parameter unchanged to ProfileRepository.communityJoin.
 */
package com.abc.kamacho.domain.usecase.profile

import com.abc.kamacho.data.entity.param.ProfileCommunityParam
import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.repository.profile.ProfileRepository

import io.reactivex.Single

class GetCommunityJoinListUseCaseImpl(val repository: ProfileRepository) : GetCommunityJoinListUseCase {

    /**
     * The Single is returned as it is, so the success value and any error come straight from the
     * repository.
     */
    override fun execute(input: ProfileCommunityParam): Single<CommunityListModel> = repository.communityJoin(input)
}
