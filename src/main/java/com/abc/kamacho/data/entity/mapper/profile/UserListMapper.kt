/*
 * Builds a UserListModel from a user list response, running each user through one shared
 * UserMapper, which also maps that user's communities, and adding the results in source order.
 */
package com.abc.kamacho.data.entity.mapper.profile

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.response.UserListEntity
import com.abc.kamacho.domain.model.profile.UserListModel

class UserListMapper: EntityMapper<UserListEntity, UserListModel> {
    private val userMapper = UserMapper()

    override fun map(source: UserListEntity): UserListModel {
        return UserListModel().apply {
            source.users.map { userEntity ->
                userMapper.map(userEntity)
            }.let {
                addAll(it)
            }
        }
    }
}
