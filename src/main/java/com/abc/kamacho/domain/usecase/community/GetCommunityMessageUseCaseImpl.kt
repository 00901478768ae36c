/*
 * Gets one community message by passing the Int input to CommunityMessageRepository.getItem and
 * returning that Single unchanged.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.domain.model.community.CommunityMessageModel
import com.abc.kamacho.domain.repository.community.CommunityMessageRepository
import io.reactivex.Single

class GetCommunityMessageUseCaseImpl(val repository: CommunityMessageRepository) : GetCommunityMessageUseCase {

    override fun execute(input: Int): Single<CommunityMessageModel> {
        return repository.getItem(input)
    }

}
