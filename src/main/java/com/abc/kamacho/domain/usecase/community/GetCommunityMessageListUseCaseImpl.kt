/*
 * Loads community messages by sending the param unchanged to
 * CommunityMessageRepository.getMessageList; the returned Single, including its errors and
 * scheduling, comes straight from the repository.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.data.entity.param.CommunityMessageParam
import com.abc.kamacho.domain.model.community.CommunityMessageListRootModel
import com.abc.kamacho.domain.repository.community.CommunityMessageRepository
import io.reactivex.Single

class GetCommunityMessageListUseCaseImpl(val repository: CommunityMessageRepository) : GetCommunityMessageListUseCase {

    override fun execute(input: CommunityMessageParam): Single<CommunityMessageListRootModel> {
        return repository.getMessageList(input)
    }

}
