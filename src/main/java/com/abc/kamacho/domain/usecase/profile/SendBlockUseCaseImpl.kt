/*
 * Sends a block through BlockRepository.block.
 */
package com.abc.kamacho.domain.usecase.profile

import com.abc.kamacho.data.entity.param.BlockParam
import com.abc.kamacho.domain.repository.profile.BlockRepository

import io.reactivex.Completable

class SendBlockUseCaseImpl(val repository: BlockRepository) : SendBlockUseCase {

    /**
     * The Completable is returned directly, so completion and errors reach the caller unchanged.
     */
    override fun execute(input: BlockParam): Completable = repository.block(input)
}
