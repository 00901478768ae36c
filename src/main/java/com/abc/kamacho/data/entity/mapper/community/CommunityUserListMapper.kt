/*
 * Maps a user list response to CommunityUserListModel, converting each user with
 * CommunityUserMapper.
 */
package com.abc.kamacho.data.entity.mapper.community

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.response.UserListEntity
import com.abc.kamacho.domain.model.community.CommunityUserListModel

class CommunityUserListMapper : EntityMapper<UserListEntity, CommunityUserListModel> {

    private val userMapper : CommunityUserMapper = CommunityUserMapper()

    override fun map(source: UserListEntity): CommunityUserListModel {

        val communityUserList = CommunityUserListModel()

        // Keeps the response order, and an empty user list yields an empty model.
        source.users.map { userMapper.map(it) }.let {
            communityUserList.addAll(it)
        }
        return communityUserList
    }
}
