/*
 * Declares a use case that takes no input and returns no result.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.domain.usecase.UseCase

interface RemoveAllCommunityListUseCase : UseCase<Unit, Unit>
