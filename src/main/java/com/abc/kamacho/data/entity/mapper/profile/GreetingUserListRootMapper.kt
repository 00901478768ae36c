/*
 * Unwraps a greeting user list response into a root model that pairs the mapped users with the
 * response's offset, delegating the list conversion to GreetingUserListMapper.
 */
package com.abc.kamacho.data.entity.mapper.profile

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.response.GreetingUserListEntity
import com.abc.kamacho.domain.model.profile.GreetingUserListRootModel

class GreetingUserListRootMapper: EntityMapper<GreetingUserListEntity, GreetingUserListRootModel> {
    private val greetingUserListMapper = GreetingUserListMapper()

    override fun map(source: GreetingUserListEntity): GreetingUserListRootModel {
        // The users are mapped first; offset is copied into the model unchanged.
        val list = greetingUserListMapper.map(source.users)
        return GreetingUserListRootModel(
            userList = list,
            offset = source.offset
        )
    }
}
