/*
 * Declares the contract for refreshing remote config: no input in, a Completable out.
 */
package com.abc.kamacho.domain.usecase.remoteconfig

import com.abc.kamacho.domain.usecase.UseCase

import io.reactivex.Completable

interface UpdateRemoteConfigUseCase : UseCase<Unit, Completable>
