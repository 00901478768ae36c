package com.abc.kamacho.domain.repository.profile

import com.abc.kamacho.data.entity.param.BlockParam
import io.reactivex.Completable

/**
 * ブロック Repository
 */
interface BlockRepository {

    /**
     * ブロック
     */
    fun block(param: BlockParam) : Completable
}
