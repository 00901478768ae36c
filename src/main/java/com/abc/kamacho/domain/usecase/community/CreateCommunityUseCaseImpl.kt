/*
 * Creates a community through the repository and records the resulting CommunityModel with
 * addCommunity once the creation Single succeeds.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.data.entity.param.CommunityCreateParam
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.domain.repository.community.CommunityRepository
import io.reactivex.Single

class CreateCommunityUseCaseImpl(val repository: CommunityRepository) : CreateCommunityUseCase {

    override fun execute(input: CommunityCreateParam): Single<CommunityModel> {
        // addCommunity runs only on success and only after the Single is subscribed; if creation
        // fails, nothing is recorded and the error reaches the caller.
        return repository.createCommunity(input)
            .doOnSuccess { repository.addCommunity(it) }
    }

}
