/*
 * Gets a community's member list by forwarding the param to CommunityRepository.getMemberList and
 * returning that Single as is, with errors passed through.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.data.entity.param.CommunityMemberParam
import com.abc.kamacho.domain.model.community.CommunityUserListModel
import com.abc.kamacho.domain.repository.community.CommunityRepository
import io.reactivex.Single

class GetCommunityMemberListUseCaseImpl(val repository: CommunityRepository) : GetCommunityMemberListUseCase {

    override fun execute(input: CommunityMemberParam): Single<CommunityUserListModel> {
        return repository.getMemberList(input)
    }

}
