/*
 * Adds a favorite by passing the parameter to FavoriteRepository.add.
 */
package com.abc.kamacho.domain.usecase.profile

import com.abc.kamacho.data.entity.param.FavoriteParam
import com.abc.kamacho.domain.repository.profile.FavoriteRepository

import io.reactivex.Completable

class AddFavoriteUseCaseImpl(val repository: FavoriteRepository) : AddFavoriteUseCase {

    /**
     * Completion or error is whatever the repository's Completable signals, since nothing is
     * wrapped around it.
     */
    override fun execute(input: FavoriteParam): Completable = repository.add(input)
}
