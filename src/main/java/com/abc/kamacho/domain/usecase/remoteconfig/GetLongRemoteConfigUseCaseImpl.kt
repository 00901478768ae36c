/*
 * Reads a Long remote config value by passing the given RemoteConfigValue to the repository's
 * getLong and returning its result unchanged.
 */
package com.abc.kamacho.domain.usecase.remoteconfig

import com.abc.kamacho.domain.repository.remoteconfig.RemoteConfigRepository
import com.abc.kamacho.domain.value.RemoteConfigValue

class GetLongRemoteConfigUseCaseImpl(val repository: RemoteConfigRepository): GetLongRemoteConfigUseCase {
    override fun execute(input: RemoteConfigValue): Long {
        return repository.getLong(input)
    }
}
