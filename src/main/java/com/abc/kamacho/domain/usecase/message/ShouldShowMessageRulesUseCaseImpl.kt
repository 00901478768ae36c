/*
 * Returns the tutorial repository's message-rules flag, which FinishMessageRulesUseCaseImpl sets
 * to false.
 */
package com.abc.kamacho.domain.usecase.message

import com.abc.kamacho.domain.repository.tutorial.TutorialRepository

class ShouldShowMessageRulesUseCaseImpl(val repository: TutorialRepository) :
    ShouldShowMessageRulesUseCase {

    override fun execute(input: Unit): Boolean {
        return repository.isMessageRules()
    }
}
