/*
 * Allows creating a community only when at least an hour has passed since the repository's last
 * recorded creation time.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.domain.repository.community.CommunityRepository
import java.util.concurrent.TimeUnit

class CanCreateCommunityUseCaseImpl(val repository: CommunityRepository) : CanCreateCommunityUseCase {

    override fun execute(input: Unit): Boolean {
        // The current time is cut to whole seconds, so getLastCreateTime must be in seconds too;
        // e.g. now 10000 and last 6400 gives exactly 3600, which passes.
        return TimeUnit.MILLISECONDS.toSeconds(
            System.currentTimeMillis()
        ) - repository.getLastCreateTime() >= 3600  // 1시간
    }

}
