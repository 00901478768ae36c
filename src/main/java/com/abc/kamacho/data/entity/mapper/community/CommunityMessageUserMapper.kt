/*
 * Reduces a UserEntity to the three fields that a message's partner needs: number, name and icon
 * URL.
 */
package com.abc.kamacho.data.entity.mapper.community

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.response.UserEntity
import com.abc.kamacho.domain.model.community.CommunityMessageUserModel

class CommunityMessageUserMapper : EntityMapper<UserEntity, CommunityMessageUserModel> {
    override fun map(source: UserEntity): CommunityMessageUserModel {
        return CommunityMessageUserModel(
            userNo = source.userNo,
            name = source.name,
            iconUrl = source.iconUrl
        )
    }
}
