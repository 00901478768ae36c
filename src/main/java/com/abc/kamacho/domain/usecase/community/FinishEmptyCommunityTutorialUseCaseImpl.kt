/*
 * Marks the empty-community tutorial as finished by setting the repository flag to true; repeated
 * calls set the same value again.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.domain.repository.tutorial.TutorialRepository

class FinishEmptyCommunityTutorialUseCaseImpl(val repository: TutorialRepository) : FinishEmptyCommunityTutorialUseCase {

    override fun execute(input: Unit) {
        repository.setIsFinishedCommunityEmpty(true)
    }

}
