/*
 * Returns the current user's communities from CommunityRepository.getListFromDb, which takes no
 * CommunityListParam, unlike getList used in GetCommunityListUseCaseImpl.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.repository.community.CommunityRepository
import io.reactivex.Single

class GetMyCommunityListUseCaseImpl(val repository: CommunityRepository) : GetMyCommunityListUseCase {

    override fun execute(input: Unit): Single<CommunityListModel> {
        return repository.getListFromDb()
    }

}
