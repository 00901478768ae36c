/*
 * Marks the message rules as finished by setting the tutorial repository's message-rules flag to
 * false.
 */
package com.abc.kamacho.domain.usecase.message

import com.abc.kamacho.domain.repository.tutorial.TutorialRepository

class FinishMessageRulesUseCaseImpl(val repository: TutorialRepository) : FinishMessageRulesUseCase {

    override fun execute(input: Unit){
        repository.setIsMessageRules(false)
    }
}
