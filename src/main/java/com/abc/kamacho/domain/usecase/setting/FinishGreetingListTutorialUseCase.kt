/*
 * Use case contract with no input and no result, run only for its side effect.
 */
package com.abc.kamacho.domain.usecase.setting

import com.abc.kamacho.domain.usecase.UseCase

interface FinishGreetingListTutorialUseCase : UseCase<Unit, Unit>
