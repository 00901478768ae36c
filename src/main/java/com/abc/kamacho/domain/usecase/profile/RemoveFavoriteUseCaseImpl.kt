/*
 * Removes a favorite by passing the parameter to FavoriteRepository.remove.
 */
package com.abc.kamacho.domain.usecase.profile

import com.abc.kamacho.data.entity.param.FavoriteParam
import com.abc.kamacho.domain.repository.profile.FavoriteRepository

import io.reactivex.Completable

class RemoveFavoriteUseCaseImpl(val repository: FavoriteRepository) : RemoveFavoriteUseCase {

    /**
     * It takes the same FavoriteParam type as adding, and the repository's Completable is returned
     * unchanged.
     */
    override fun execute(input: FavoriteParam): Completable = repository.remove(input)
}
