/*
 * Declares a check that answers whether the empty-community tutorial should show.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.domain.usecase.UseCase

interface ShouldShowEmptyCommunityTutorialUseCase : UseCase<Unit, Boolean>
