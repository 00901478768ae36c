/*
 * Converts the integer push flags of a PushEntity into the booleans of a PushModel.
 */
package com.abc.kamacho.data.entity.mapper.setting

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.response.PushEntity
import com.abc.kamacho.domain.model.setting.PushModel

class PushMapper: EntityMapper<PushEntity, PushModel> {
    override fun map(source: PushEntity): PushModel {
        // Only exactly 1 counts as on; 0, 2 or a negative number all map to false, and the same
        // rule applies to the three flags below.
        val message: Boolean = source.message == 1
        val comment: Boolean = source.comment == 1
        val communityMessage: Boolean = source.communityMessage == 1
        val communityLike: Boolean = source.communityLike == 1
        return PushModel(
            isMessage = message,
            isComment = comment,
            isCommunityMessage = communityMessage,
            isCommunityLike = communityLike
        )
    }
}
