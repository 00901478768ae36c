/*
 * Copies an NG word entity's no and word, in that positional order, into a new NgWordModel with no
 * conversion.
 */
package com.abc.kamacho.data.entity.mapper.ngword

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.response.NgWordEntity
import com.abc.kamacho.domain.model.ngword.NgWordModel

class NgWordMapper: EntityMapper<NgWordEntity, NgWordModel> {
    override fun map(source: NgWordEntity): NgWordModel {
        return NgWordModel(
            source.no,
            source.word
        )
    }
}
