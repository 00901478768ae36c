/*
 * Declares the block request, which completes with no payload or errors.
 */
package com.abc.kamacho.data.datasource.api.profile

import com.abc.kamacho.data.entity.param.BlockParam

import io.reactivex.Completable

interface BlockApi {

    fun block(param: BlockParam): Completable
}
