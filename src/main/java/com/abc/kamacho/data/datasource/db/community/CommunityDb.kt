/*
 * Declares the storage contract for community entries: reads come back as Single, and writes,
 * including single and bulk adds, removal and clearing, come back as Completable.
 */
package com.abc.kamacho.data.datasource.db.community

import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.model.community.CommunityModel
import io.reactivex.Completable
import io.reactivex.Single

interface CommunityDb {
    fun getCommunityList(): Single<CommunityListModel>
    /**
     * Overload of the call above that also takes a cap on how many entries come back.
     */
    fun getCommunityList(limit: Int): Single<CommunityListModel>
    fun getCommunityCount(): Single<Int>
    fun addCommunity(community: CommunityModel): Completable
    fun addCommunityList(list: CommunityListModel): Completable
    fun removeCommunity(community: CommunityModel): Completable
    fun removeAllCommunity(): Completable
}
