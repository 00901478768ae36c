/*
 * Maps a community list response to a CommunityListModel, converting each entry with
 * CommunityMapper and keeping the source order.
 */
package com.abc.kamacho.data.entity.mapper.community

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.response.CommunityListEntity
import com.abc.kamacho.domain.model.community.CommunityListModel

class CommunityListMapper : EntityMapper<CommunityListEntity, CommunityListModel> {

    private val communityMapper: CommunityMapper = CommunityMapper()

    override fun map(source: CommunityListEntity): CommunityListModel {
        val communities = CommunityListModel()
        source.communities.forEach {
            communities.add(communityMapper.map(it))
        }
        return communities
    }
}
