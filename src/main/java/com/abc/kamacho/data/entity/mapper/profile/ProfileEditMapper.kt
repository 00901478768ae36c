/*
 * Maps a profile edit response into a ProfileEditModel, copying name, comment, icon and header
 * image URLs unchanged and converting the raw age with AgeValue.fromValue; named arguments keep
 * the mapping independent of constructor order.
 */
package com.abc.kamacho.data.entity.mapper.profile

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.response.ProfileEditEntity
import com.abc.kamacho.domain.model.profile.ProfileEditModel
import com.abc.kamacho.domain.value.AgeValue

class ProfileEditMapper: EntityMapper<ProfileEditEntity, ProfileEditModel> {
    override fun map(source: ProfileEditEntity): ProfileEditModel {
        return ProfileEditModel(
            name = source.name,
            comment = source.comment,
            iconUrl = source.iconUrl,
            headerImageUrl = source.headerImageUrl,
            age = AgeValue.fromValue(source.age)
        )
    }
}
