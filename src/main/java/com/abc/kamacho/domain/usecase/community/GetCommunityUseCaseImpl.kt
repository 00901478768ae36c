/*
 * Gets one community by passing the Int input to CommunityRepository.getCommunity and returning
 * that Single unchanged.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.domain.repository.community.CommunityRepository
import io.reactivex.Single

class GetCommunityUseCaseImpl(val repository: CommunityRepository) : GetCommunityUseCase {

    override fun execute(input: Int): Single<CommunityModel> {
        return repository.getCommunity(input)
    }

}
