/*
 * Keeps only user number, icon URL, name and room id from a user entity, copying them positionally
 * into a FavoriteUserModel; other fields such as age are dropped.
 */
package com.abc.kamacho.data.entity.mapper.profile

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.response.UserEntity
import com.abc.kamacho.domain.model.profile.FavoriteUserModel

class FavoriteUserMapper: EntityMapper<UserEntity, FavoriteUserModel> {
    override fun map(source: UserEntity): FavoriteUserModel {
        return FavoriteUserModel(
            source.userNo,
            source.iconUrl,
            source.name,
            source.roomId
        )
    }
}
