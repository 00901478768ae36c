/*
 * Fetches the like user list by handing the param unchanged to
 * CommunityMessageRepository.getLikeList and returning its Single, so errors and threading come
 * from the repository.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.data.entity.param.CommunityLikeListParam
import com.abc.kamacho.domain.model.community.CommunityLikeUserListModel
import com.abc.kamacho.domain.repository.community.CommunityMessageRepository
import io.reactivex.Single

class GetCommunityLikeListUseCaseImpl(val repository: CommunityMessageRepository) : GetCommunityLikeListUseCase {

    override fun execute(input: CommunityLikeListParam): Single<CommunityLikeUserListModel> {
        return repository.getLikeList(input)
    }

}
