/*
 * Builds a FavoriteUserListModel from a user list response by mapping each user with one shared
 * FavoriteUserMapper and adding the results in source order.
 */
package com.abc.kamacho.data.entity.mapper.profile

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.response.UserListEntity
import com.abc.kamacho.domain.model.profile.FavoriteUserListModel

class FavoriteUserListMapper: EntityMapper<UserListEntity, FavoriteUserListModel> {
    /**
     * Created once per list mapper and reused for every entry.
     */
    private val userMapper = FavoriteUserMapper()

    override fun map(source: UserListEntity): FavoriteUserListModel {
        return FavoriteUserListModel().apply {
            source.users.map { userEntity ->
                userMapper.map(userEntity)
            }.let {
                addAll(it)
            }
        }
    }
}
