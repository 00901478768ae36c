/*
 * Returns MyDataRepository.accessToken as is, with no conversion, default or check added here.
 */
package com.abc.kamacho.domain.usecase.mydata

import com.abc.kamacho.domain.repository.mydata.MyDataRepository

class GetAccessTokenUseCaseImpl(
    val repository: MyDataRepository
) : GetAccessTokenUseCase {
    override fun execute(input: Unit): String = repository.accessToken
}
