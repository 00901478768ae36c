/*
 * Deletes a community by its number through the repository, then removes the same model from the
 * database once that call completes.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.domain.repository.community.CommunityRepository

import io.reactivex.Completable

class RemoveCommunityUseCaseImpl(
    val repository: CommunityRepository
) : RemoveCommunityUseCase {
    override fun execute(input: CommunityModel): Completable =
        repository.removeCommunity(input.no)
            .doOnComplete {
                repository.removeCommunityFromDb(input)
            }
}
