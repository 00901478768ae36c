/*
 * Reads an Int remote config value by passing the given RemoteConfigValue to the repository's
 * getInt and returning its result unchanged.
 */
package com.abc.kamacho.domain.usecase.remoteconfig

import com.abc.kamacho.domain.repository.remoteconfig.RemoteConfigRepository
import com.abc.kamacho.domain.value.RemoteConfigValue

class GetIntRemoteConfigUseCaseImpl(val repository: RemoteConfigRepository): GetIntRemoteConfigUseCase {
    override fun execute(input: RemoteConfigValue): Int {
        return repository.getInt(input)
    }
}
