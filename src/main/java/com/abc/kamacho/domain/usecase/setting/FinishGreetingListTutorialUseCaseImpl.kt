/*
 * Marks the greeting list tutorial as finished by writing true to the tutorial repository;
 * repeated calls write true again.
 */
package com.abc.kamacho.domain.usecase.setting

import com.abc.kamacho.domain.repository.tutorial.TutorialRepository

class FinishGreetingListTutorialUseCaseImpl(val repository: TutorialRepository) :
    FinishGreetingListTutorialUseCase {
    override fun execute(input: Unit) {
        repository.setIsFinishedGreetingList(true)
    }
}
