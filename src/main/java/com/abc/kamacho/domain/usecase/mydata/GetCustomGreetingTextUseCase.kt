/*
 * Contract for reading the custom greeting text: no input, a String out.
 */
package com.abc.kamacho.domain.usecase.mydata

import com.abc.kamacho.domain.usecase.UseCase

interface GetCustomGreetingTextUseCase : UseCase<Unit, String>
