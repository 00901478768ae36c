/*
 * Passes the given Long unchanged to the repository as the last community creation time and
 * returns nothing.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.domain.repository.community.CommunityRepository

class SaveLastCreateCommunityTimeUseCaseImpl(
    val repository: CommunityRepository
) : SaveLastCreateCommunityTimeUseCase {
    override fun execute(input: Long) {
        repository.setLastCreateTime(input)
    }
}
