/*
 * Returns the tutorial repository's greeting-list finished flag, the same flag that
 * FinishGreetingListTutorialUseCaseImpl sets to true.
 */
package com.abc.kamacho.domain.usecase.setting

import com.abc.kamacho.domain.repository.tutorial.TutorialRepository

class ShouldShowSleepModeTutorialUseCaseImpl(
    val repository: TutorialRepository
) : ShouldShowSleepModeTutorialUseCase {
    override fun execute(input: Unit): Boolean {
        return repository.isFinishedGreetingList()
    }
}
