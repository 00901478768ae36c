/*
 * Persists the given access token by handing it unchanged to MyDataRepository.saveAcessToken, so
 * GetAccessTokenUseCaseImpl can read it back.
 */
package com.abc.kamacho.domain.usecase.mydata

import com.abc.kamacho.domain.repository.mydata.MyDataRepository

class SaveAccessTokenUseCaseImpl(val repository: MyDataRepository) :
    SaveAccessTokenUseCase {
    override fun execute(input: String) {
        repository.saveAcessToken(input)
    }
}
