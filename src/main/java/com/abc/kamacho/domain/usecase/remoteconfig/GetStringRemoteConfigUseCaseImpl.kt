/*
 * Reads a String remote config value by passing the given RemoteConfigValue to the repository's
 * getString and returning its result unchanged.
 */
package com.abc.kamacho.domain.usecase.remoteconfig

import com.abc.kamacho.domain.repository.remoteconfig.RemoteConfigRepository
import com.abc.kamacho.domain.value.RemoteConfigValue

class GetStringRemoteConfigUseCaseImpl(val repository: RemoteConfigRepository): GetStringRemoteConfigUseCase {
    override fun execute(input: RemoteConfigValue): String {
        return repository.getString(input)
    }
}
