/*
 * Turns an NG word list response into a model, mapping each entry in order with one shared
 * NgWordMapper.
 */
package com.abc.kamacho.data.entity.mapper.ngword

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.response.NgWordListEntity
import com.abc.kamacho.domain.model.ngword.NgWordListModel

class NgWordListMapper: EntityMapper<NgWordListEntity, NgWordListModel> {
    private val ngWordMapper = NgWordMapper()

    override fun map(source: NgWordListEntity): NgWordListModel {
        return NgWordListModel().apply {
            // The lambda's source shadows the method parameter and names a single entry.
            source.ngwords.map { source ->
                ngWordMapper.map(source)
            }.let {
                addAll(it)
            }
        }
    }
}
