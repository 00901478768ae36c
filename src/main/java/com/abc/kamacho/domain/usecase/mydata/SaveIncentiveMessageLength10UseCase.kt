/*
 * Contract for an action that takes no input and returns nothing.
 */
package com.abc.kamacho.domain.usecase.mydata

import com.abc.kamacho.domain.usecase.UseCase

interface SaveIncentiveMessageLength10UseCase : UseCase<Unit, Unit>
