/*
 * Declares the contract for reading one remote config value as a Boolean.
 */
package com.abc.kamacho.domain.usecase.remoteconfig

import com.abc.kamacho.domain.usecase.UseCase
import com.abc.kamacho.domain.value.RemoteConfigValue

interface GetBooleanRemoteConfigUseCase : UseCase<RemoteConfigValue, Boolean>
