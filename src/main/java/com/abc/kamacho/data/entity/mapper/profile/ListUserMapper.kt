/*
 * Turns a user entity into a ListUserModel, copying number, icon, name, comment and room id,
 * wrapping login time in a TimeValue and converting age through AgeValue.fromValue; header image,
 * direct message flag and communities are left out.
 */
package com.abc.kamacho.data.entity.mapper.profile

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.response.UserEntity
import com.abc.kamacho.domain.model.profile.ListUserModel
import com.abc.kamacho.domain.value.AgeValue
import com.abc.kamacho.domain.value.TimeValue

class ListUserMapper: EntityMapper<UserEntity, ListUserModel> {
    override fun map(source: UserEntity): ListUserModel {
        return ListUserModel(
            userNo = source.userNo,
            iconUrl = source.iconUrl,
            name = source.name,
            age = AgeValue.fromValue(source.age),
            comment = source.comment,
            loginTime = TimeValue(source.loginTime),
            roomId = source.roomId
        )
    }
}
