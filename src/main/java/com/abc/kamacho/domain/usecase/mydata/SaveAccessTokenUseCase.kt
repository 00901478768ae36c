/*
 * Contract for storing an access token String, returning nothing.
 */
package com.abc.kamacho.domain.usecase.mydata

import com.abc.kamacho.domain.usecase.UseCase

interface SaveAccessTokenUseCase : UseCase<String, Unit>
