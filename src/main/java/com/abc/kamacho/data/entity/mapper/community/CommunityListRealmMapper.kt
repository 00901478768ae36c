/*
 * Converts between stored Realm communities and the domain list in both directions, delegating
 * each item to CommunityRealmMapper. map accepts any List, such as query results, while reverse
 * builds a new unmanaged RealmList for storing. Order is kept both ways.
 */
package com.abc.kamacho.data.entity.mapper.community

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.mapper.ReverseEntityMapper
import com.abc.kamacho.data.entity.realm.CommunityRealm
import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.model.community.CommunityModel
import io.realm.RealmList

class CommunityListRealmMapper : EntityMapper<List<CommunityRealm>, CommunityListModel>, ReverseEntityMapper<RealmList<CommunityRealm>, CommunityListModel> {

    val communityMapper: CommunityRealmMapper = CommunityRealmMapper()

    override fun map(source: List<CommunityRealm>): CommunityListModel {
        val communities = CommunityListModel()
        source.forEach {
            communities.add(communityMapper.map(it))
        }
        return communities
    }

    override fun reverse(dst: CommunityListModel): RealmList<CommunityRealm> {

        val raw = RealmList<CommunityRealm>()

        // Each model becomes a new CommunityRealm; the isJoined flag is not carried over, because
        // CommunityRealmMapper.reverse drops it.
        dst.forEach { communityModel : CommunityModel ->
            raw.add(communityMapper.reverse(communityModel))
        }

        return raw

    }
}
