/*
 * Searches communities by forwarding the String input, unchecked and even when empty, to
 * CommunityRepository.getSearchList and returning its Single.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.repository.community.CommunityRepository
import io.reactivex.Single

class GetCommunitySearchListUseCaseImpl(val repository: CommunityRepository) : GetCommunitySearchListUseCase {

    override fun execute(input: String): Single<CommunityListModel> {
        return repository.getSearchList(input)
    }

}
