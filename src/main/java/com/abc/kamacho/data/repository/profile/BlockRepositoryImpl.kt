/*
 * Forwards a block request to BlockApi and returns its Completable as is, with no mapping and no
 * added error handling.
 */
package com.abc.kamacho.data.repository.profile

import com.abc.kamacho.data.datasource.api.profile.BlockApi
import com.abc.kamacho.data.entity.param.BlockParam
import com.abc.kamacho.domain.repository.profile.BlockRepository
import io.reactivex.Completable

class BlockRepositoryImpl(
        private val api: BlockApi
) : BlockRepository {
    override fun block(param: BlockParam): Completable {
        return api.block(param)
    }
}
