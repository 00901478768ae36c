/*
 * Gets a community list by passing the param directly to CommunityRepository.getList and returning
 * its Single without mapping, caching or error handling.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.data.entity.param.CommunityListParam
import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.repository.community.CommunityRepository
import io.reactivex.Single

class GetCommunityListUseCaseImpl(val repository: CommunityRepository) : GetCommunityListUseCase {

    override fun execute(input: CommunityListParam): Single<CommunityListModel> {
        return repository.getList(input)
    }

}
