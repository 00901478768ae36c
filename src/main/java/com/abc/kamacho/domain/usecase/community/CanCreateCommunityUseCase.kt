/*
 * Declares a use case that needs no input and answers with a Boolean.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.domain.usecase.UseCase

interface CanCreateCommunityUseCase : UseCase<Unit, Boolean>
