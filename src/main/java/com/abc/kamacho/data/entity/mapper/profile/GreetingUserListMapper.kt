/*
 * Maps a bare list of greeting user entities, not a wrapper response, into a
 * GreetingUserListModel, converting each through one shared GreetingUserMapper and appending them
 * in order; GreetingUserListRootMapper calls it with its users field.
 */
package com.abc.kamacho.data.entity.mapper.profile

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.response.GreetingUserEntity
import com.abc.kamacho.domain.model.profile.GreetingUserListModel

class GreetingUserListMapper: EntityMapper<List<GreetingUserEntity>, GreetingUserListModel> {
    private val userMapper = GreetingUserMapper()

    override fun map(source: List<GreetingUserEntity>): GreetingUserListModel {
        return GreetingUserListModel().apply {
            source.map { userEntity ->
                userMapper.map(userEntity)
            }.let {
                addAll(it)
            }
        }
    }
}
