/*
 * Clears every stored community by calling the repository's remove-all method; it takes no input
 * and returns nothing.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.domain.repository.community.CommunityRepository

class RemoveAllCommunityListUseCaseImpl(
    val repository: CommunityRepository
) : RemoveAllCommunityListUseCase {
    override fun execute(input: Unit) {
        repository.removeAllCommunity()
    }
}
