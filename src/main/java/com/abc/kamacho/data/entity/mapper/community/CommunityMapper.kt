/*
 * Maps one community response entry to CommunityModel. The category number is resolved through
 * CommunityCategoryValue.fromValue, and both times are wrapped in TimeValue. The other fields are
 * copied directly.
 */
package com.abc.kamacho.data.entity.mapper.community

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.response.CommunityEntity
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.domain.value.CommunityCategoryValue
import com.abc.kamacho.domain.value.TimeValue

class CommunityMapper : EntityMapper<CommunityEntity, CommunityModel> {
    override fun map(source: CommunityEntity): CommunityModel {
        return CommunityModel(
                no = source.no,
                name = source.name,
                iconUrl = source.iconUrl,
                category = CommunityCategoryValue.fromValue(source.category),
                memberCount = source.memberCount,
                time = TimeValue(source.time),
                updateTime = TimeValue(source.updateTime),
                isJoined = source.isJoined
        )
    }
}
