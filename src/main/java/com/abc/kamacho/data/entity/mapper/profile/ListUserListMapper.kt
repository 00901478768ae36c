/*
 * Maps a user list response into a ListUserListModel, converting each user with one reused
 * ListUserMapper and adding them in response order; the same UserListEntity also feeds the
 * favorite and full user list mappers.
 */
package com.abc.kamacho.data.entity.mapper.profile

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.response.UserListEntity
import com.abc.kamacho.domain.model.profile.ListUserListModel

class ListUserListMapper: EntityMapper<UserListEntity, ListUserListModel> {
    private val userMapper = ListUserMapper()

    override fun map(source: UserListEntity): ListUserListModel {
        return ListUserListModel().apply {
            source.users.map { userEntity ->
                userMapper.map(userEntity)
            }.let {
                addAll(it)
            }
        }
    }
}
