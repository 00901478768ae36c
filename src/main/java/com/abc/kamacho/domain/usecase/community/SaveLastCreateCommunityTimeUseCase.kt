/*
 * Declares storing a Long as the last community creation time.
 */
package com.abc.kamacho.domain.usecase.community

import com.abc.kamacho.domain.usecase.UseCase

interface SaveLastCreateCommunityTimeUseCase : UseCase<Long, Unit>
