/*
 * Passes the given community list unchanged to CommunityRepository.addCommunityList and returns
 * Unit, with no checks or transformation.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.repository.community.CommunityRepository

class AddMyCommunityListUseCaseImpl(val repository: CommunityRepository) : AddMyCommunityListUseCase {

    override fun execute(input: CommunityListModel) {
        repository.addCommunityList(input)
    }

}
