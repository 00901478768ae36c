/*
 * Converts the community top-list response into a model of three separate lists: favourite, new
 * and hot communities. Each entry in each list goes through the same CommunityMapper, so all three
 * lists keep the source order. The resulting lists are new, so later changes to the model do not
 * affect the entity.
 */
package com.abc.kamacho.data.entity.mapper

import com.abc.kamacho.data.entity.mapper.community.CommunityMapper
import com.abc.kamacho.data.entity.response.CommunityTopListEntity
import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.model.community.CommunityTopListModel

class CommunityTopListMapper : EntityMapper<CommunityTopListEntity, CommunityTopListModel> {

    /**
     * A single CommunityMapper instance serves all three lists, and every map call reuses it.
     */
    val communityMapper: CommunityMapper = CommunityMapper()

    override fun map(source: CommunityTopListEntity): CommunityTopListModel {
        val favCommunities = CommunityListModel()
        source.favCommunities.forEach({ favCommunityEntity ->
            favCommunities.add(communityMapper.map(favCommunityEntity))
        })

        val newCommunities = CommunityListModel()
        source.newCommunities.forEach({ newCommunityEntity ->
            newCommunities.add(communityMapper.map(newCommunityEntity))
        })

        val hotCommunities = CommunityListModel()
        source.hotCommunities.forEach({ hotCommunityEntity ->
            hotCommunities.add(communityMapper.map(hotCommunityEntity))
        })

        // An empty source list yields an empty list model, never null.
        return CommunityTopListModel(
            favCommunities = favCommunities,
            newCommunities = newCommunities,
            hotCommunities = hotCommunities
        )
    }

}
