/*
 * Contract for reading the stored access token: no input, a String out.
 */
package com.abc.kamacho.domain.usecase.mydata

import com.abc.kamacho.domain.usecase.UseCase

interface GetAccessTokenUseCase : UseCase<Unit, String>
