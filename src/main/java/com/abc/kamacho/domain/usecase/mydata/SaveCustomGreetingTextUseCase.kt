/*
 * Contract for storing a custom greeting String, returning nothing.
 */
package com.abc.kamacho.domain.usecase.mydata

import com.abc.kamacho.domain.usecase.UseCase

interface SaveCustomGreetingTextUseCase : UseCase<String, Unit>
