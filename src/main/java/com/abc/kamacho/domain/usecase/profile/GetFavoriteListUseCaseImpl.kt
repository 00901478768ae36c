/*
 * Gets the favorite-user list by passing the parameter to FavoriteRepository.list.
 */
package com.abc.kamacho.domain.usecase.profile

import com.abc.kamacho.data.entity.param.FavoriteListParam
import com.abc.kamacho.domain.model.profile.FavoriteUserListModel
import com.abc.kamacho.domain.repository.profile.FavoriteRepository

import io.reactivex.Single

class GetFavoriteListUseCaseImpl(val repository: FavoriteRepository) : GetFavoriteListUseCase {

    /**
     * Nothing is changed on the way, so the caller receives the repository's Single, including any
     * error it emits.
     */
    override fun execute(input: FavoriteListParam): Single<FavoriteUserListModel> = repository.list(input)
}
