/*
 * Joins a community by its number and records the full model locally only after the join
 * completes.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.domain.repository.community.CommunityRepository
import io.reactivex.Completable

class JoinCommunityUseCaseImpl(val repository: CommunityRepository) : JoinCommunityUseCase {

    override fun execute(input: CommunityModel): Completable {
        // Only input.no goes to joinCommunity; addCommunity runs on completion after subscription,
        // so on failure the community is not added.
        return repository.joinCommunity(input.no)
            .doOnComplete { repository.addCommunity(input) }
    }

}
