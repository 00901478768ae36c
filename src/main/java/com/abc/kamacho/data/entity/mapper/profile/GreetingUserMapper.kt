/*
 * Converts one greeting user entity into a GreetingUserModel by named arguments, copying number,
 * icon, name and comment directly while turning age into an AgeValue via fromValue and greeting
 * time into a TimeValue.
 */
package com.abc.kamacho.data.entity.mapper.profile

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.response.GreetingUserEntity
import com.abc.kamacho.domain.model.profile.GreetingUserModel
import com.abc.kamacho.domain.value.AgeValue
import com.abc.kamacho.domain.value.TimeValue

class GreetingUserMapper: EntityMapper<GreetingUserEntity, GreetingUserModel> {
    override fun map(source: GreetingUserEntity): GreetingUserModel {
        return GreetingUserModel(
            userNo = source.userNo,
            iconUrl = source.iconUrl,
            name = source.name,
            age = AgeValue.fromValue(source.age),
            comment = source.comment,
            greetingTime = TimeValue(source.greetingTime)
        )
    }
}
