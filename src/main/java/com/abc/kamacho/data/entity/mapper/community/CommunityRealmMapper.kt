/*
 * Converts between a stored Realm community and CommunityModel. In the stored form the times are
 * Int and the category is a numeric id.
 */
package com.abc.kamacho.data.entity.mapper.community

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.mapper.ReverseEntityMapper
import com.abc.kamacho.data.entity.realm.CommunityRealm
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.domain.value.CommunityCategoryValue
import com.abc.kamacho.domain.value.TimeValue

class CommunityRealmMapper : EntityMapper<CommunityRealm, CommunityModel>, ReverseEntityMapper<CommunityRealm, CommunityModel> {

    /**
     * The stored record has no joined flag, so map always reports isJoined as true.
     */
    override fun map(source: CommunityRealm): CommunityModel {
        return CommunityModel(
                no = source.no,
                name = source.name,
                iconUrl = source.icon,
                category = CommunityCategoryValue.fromValue(source.category),
                memberCount = source.memberCount,
                time = TimeValue(source.time.toLong()),
                updateTime = TimeValue(source.updateTime.toLong()),
                isJoined = true
        )
    }

    override fun reverse(dst: CommunityModel): CommunityRealm {
        return CommunityRealm(
                no = dst.no,
                name = dst.name,
                icon = dst.iconUrl,
                category = dst.category.id,
                memberCount = dst.memberCount,
                time = dst.time.time.toInt(),
                updateTime = dst.updateTime.time.toInt()
        )
    }
}
