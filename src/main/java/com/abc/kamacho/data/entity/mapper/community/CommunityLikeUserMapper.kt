/*
 * Copies one like-user entry field by field into its model. Both raw times are wrapped in
 * TimeValue; the other fields pass through unchanged.
 */
package com.abc.kamacho.data.entity.mapper.community

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.response.CommunityLikeUserEntity
import com.abc.kamacho.domain.model.community.CommunityLikeUserModel
import com.abc.kamacho.domain.value.TimeValue

class CommunityLikeUserMapper : EntityMapper<CommunityLikeUserEntity, CommunityLikeUserModel> {

    override fun map(source: CommunityLikeUserEntity): CommunityLikeUserModel {

        return CommunityLikeUserModel(
            no = source.no,
            userNo = source.userNo,
            iconUrl = source.iconUrl,
            name = source.name,
            comment = source.comment,
            loginTime = TimeValue(source.loginTime),
            likeTime = TimeValue(source.likeTime)
        )
    }
}
