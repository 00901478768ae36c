/*
 * Refreshes remote config by returning the repository's fetch Completable as is; no scheduler is
 * applied here, so the caller chooses one.
 */
package com.abc.kamacho.domain.usecase.remoteconfig

import com.abc.kamacho.domain.repository.remoteconfig.RemoteConfigRepository

import io.reactivex.Completable

class UpdateRemoteConfigUseCaseImpl(val repository: RemoteConfigRepository): UpdateRemoteConfigUseCase {
    override fun execute(input: Unit): Completable {
        return repository.fetch()
    }
}
