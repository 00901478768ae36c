/*
 * Produces the full UserModel from a user entity: it first builds a CommunityListModel by mapping
 * each community with a shared CommunityMapper, then copies profile fields, wraps age and login
 * time in value types and turns the numeric directMessage flag into a Boolean.
 */
package com.abc.kamacho.data.entity.mapper.profile

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.mapper.community.CommunityMapper
import com.abc.kamacho.data.entity.response.UserEntity
import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.model.profile.UserModel
import com.abc.kamacho.domain.value.AgeValue
import com.abc.kamacho.domain.value.TimeValue

class UserMapper: EntityMapper<UserEntity, UserModel> {
    private val communityMapper = CommunityMapper()

    override fun map(source: UserEntity): UserModel {
        // The community list is filled before the model is built so it can be passed in complete;
        // an empty communities list adds nothing to it.
        val communityList = CommunityListModel().apply {
            source.communities.forEach { communityEntity ->
                add(communityMapper.map(communityEntity))
            }
        }
        // isDirectMessage is true only when directMessage equals 1; 0, 2 or any other value gives
        // false.
        return UserModel(
            userNo = source.userNo,
            headerImageUrl = source.headerImageUrl,
            iconUrl = source.iconUrl,
            name = source.name,
            age = AgeValue.fromValue(source.age),
            comment = source.comment,
            loginTime = TimeValue(source.loginTime),
            roomId = source.roomId,
            isDirectMessage = source.directMessage == 1,
            communities = communityList
        )
    }
}
