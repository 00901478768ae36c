/*
 * Converts a user response entity into the community user model.
 */
package com.abc.kamacho.data.entity.mapper.community

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.response.UserEntity
import com.abc.kamacho.domain.model.community.CommunityUserModel
import com.abc.kamacho.domain.value.TimeValue

class CommunityUserMapper : EntityMapper<UserEntity, CommunityUserModel> {
    override fun map(source: UserEntity): CommunityUserModel {
        // isDirectMessage is true only when directMessage equals 1; 0, 2 or any other number gives
        // false.
        return CommunityUserModel(
            userNo = source.userNo,
            name = source.name,
            iconUrl = source.iconUrl,
            loginTime = TimeValue(source.loginTime),
            isDirectMessage = (source.directMessage == 1)
        )
    }
}
