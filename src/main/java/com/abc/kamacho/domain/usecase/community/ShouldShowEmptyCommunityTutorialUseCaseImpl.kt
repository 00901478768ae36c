/*
 * Decides whether to show the empty-community tutorial: false once that tutorial is marked
 * finished, otherwise true only when the stored community count is zero.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.domain.repository.community.CommunityRepository
import com.abc.kamacho.domain.repository.tutorial.TutorialRepository

class ShouldShowEmptyCommunityTutorialUseCaseImpl(
    private val tutorialRepository: TutorialRepository,
    private val communityRepository: CommunityRepository
) : ShouldShowEmptyCommunityTutorialUseCase {
    override fun execute(input: Unit): Boolean {
        val isFinished = tutorialRepository.isFinishedCommunityEmpty()
        // Returning here skips the count query entirely once the tutorial is finished.
        if (isFinished) {
            return false
        }

        // blockingGet holds the calling thread until the count Single emits, and rethrows its
        // error.
        val communityCount = communityRepository.getCountCommunity().blockingGet()
        if (communityCount == 0) {
            return true
        }
        return false
    }
}
