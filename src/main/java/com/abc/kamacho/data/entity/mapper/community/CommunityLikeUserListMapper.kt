/*
 * Turns a like-user list response into a CommunityLikeUserListModel, mapping each user with
 * CommunityLikeUserMapper.
 */
package com.abc.kamacho.data.entity.mapper.community

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.response.CommunityLikeUserListEntity
import com.abc.kamacho.domain.model.community.CommunityLikeUserListModel

class CommunityLikeUserListMapper : EntityMapper<CommunityLikeUserListEntity, CommunityLikeUserListModel> {

    private val userMapper : CommunityLikeUserMapper = CommunityLikeUserMapper()

    override fun map(source: CommunityLikeUserListEntity): CommunityLikeUserListModel {

        val communityLikeUserList = CommunityLikeUserListModel()

        // Maps every user first, then adds all of them in one step, keeping the response order; no
        // users gives an empty model.
        source.users.map { userMapper.map(it) }.let {
            communityLikeUserList.addAll(it)
        }
        return communityLikeUserList
    }
}
