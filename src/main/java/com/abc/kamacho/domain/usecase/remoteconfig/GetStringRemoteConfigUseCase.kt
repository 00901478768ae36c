/*
 * Declares the contract for reading one remote config value as a String.
 */
package com.abc.kamacho.domain.usecase.remoteconfig

import com.abc.kamacho.domain.usecase.UseCase
import com.abc.kamacho.domain.value.RemoteConfigValue

interface GetStringRemoteConfigUseCase : UseCase<RemoteConfigValue, String>
