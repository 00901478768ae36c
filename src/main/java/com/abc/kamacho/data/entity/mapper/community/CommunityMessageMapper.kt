/*
 * Maps one community message response to CommunityMessageModel. The optional partner user is
 * converted only when present. The numeric direct-message flag becomes a Boolean, and the type
 * number is resolved through MessageTypeValue. The other fields are copied, with the time wrapped
 * in TimeValue.
 */
package com.abc.kamacho.data.entity.mapper.community

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.response.CommunityMessageEntity
import com.abc.kamacho.domain.model.community.CommunityMessageModel
import com.abc.kamacho.domain.value.MessageTypeValue
import com.abc.kamacho.domain.value.TimeValue

class CommunityMessageMapper : EntityMapper<CommunityMessageEntity, CommunityMessageModel> {

    private val communityMessageUserMapper: CommunityMessageUserMapper = CommunityMessageUserMapper()

    override fun map(source: CommunityMessageEntity): CommunityMessageModel {

        // A missing partner stays null in the model instead of failing.
        val commnityMessageUserModel =
            if(source.partner != null) communityMessageUserMapper.map(source.partner)
            else null

        return CommunityMessageModel(
            no = source.no,
            communityNo = source.communityNo,
            parent = source.parent,
            partner = commnityMessageUserModel,
            userNo = source.userNo,
            name = source.name,
            icon = source.icon,
            isDirectMessage = source.directMessage == 1,
            messageType = MessageTypeValue.fromValue(source.type),
            message = source.message,
            likeCount = source.likeCount,
            time = TimeValue(source.time),
            isLiked = source.isLiked
        )
    }
}
