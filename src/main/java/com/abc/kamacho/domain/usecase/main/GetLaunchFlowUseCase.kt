/*
 * Declares the use case that picks which flow runs at app launch.
 */
package com.abc.kamacho.domain.usecase.main

import com.abc.kamacho.domain.usecase.UseCase
import com.abc.kamacho.domain.value.LaunchFlowValue

interface GetLaunchFlowUseCase : UseCase<Unit, LaunchFlowValue>
