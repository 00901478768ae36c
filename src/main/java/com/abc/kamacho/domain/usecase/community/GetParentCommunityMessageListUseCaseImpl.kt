/*
 * Loads the parent message list by forwarding the ParentCommunityMessageParam to
 * CommunityMessageRepository.getParentMessageList and returning that Single as is, so results,
 * errors and threading come from the repository.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.data.entity.param.ParentCommunityMessageParam
import com.abc.kamacho.domain.model.community.CommunityMessageListRootModel
import com.abc.kamacho.domain.repository.community.CommunityMessageRepository
import io.reactivex.Single

class GetParentCommunityMessageListUseCaseImpl(val repository: CommunityMessageRepository) : GetParentCommunityMessageListUseCase {

    override fun execute(input: ParentCommunityMessageParam): Single<CommunityMessageListRootModel> {
        return repository.getParentMessageList(input)
    }

}
