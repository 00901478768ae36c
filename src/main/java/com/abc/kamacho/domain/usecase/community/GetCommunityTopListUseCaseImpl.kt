/*
 * Gets the top community list by calling CommunityRepository.getTopList with no arguments and
 * returning its Single without change.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.domain.model.community.CommunityTopListModel
import com.abc.kamacho.domain.repository.community.CommunityRepository
import io.reactivex.Single

class GetCommunityTopListUseCaseImpl(val repository: CommunityRepository) : GetCommunityTopListUseCase {

    override fun execute(input: Unit): Single<CommunityTopListModel> {
        return repository.getTopList()
    }

}
