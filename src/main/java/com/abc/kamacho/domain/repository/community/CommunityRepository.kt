/*
 * Declares community operations split between reactive and plain synchronous calls. Lookups,
 * searches, creation and counting return RxJava Singles that emit one value or an error. Joining
 * and removing a community return Completables, which signal only completion or failure. The add,
 * remove-from-db, remove-all and last-create-time methods return values directly with no reactive
 * wrapper.
 */
package com.abc.kamacho.domain.repository.community

import com.abc.kamacho.data.entity.param.CommunityCreateParam
import com.abc.kamacho.data.entity.param.CommunityListParam
import com.abc.kamacho.data.entity.param.CommunityMemberParam
import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.domain.model.community.CommunityTopListModel
import com.abc.kamacho.domain.model.community.CommunityUserListModel

import io.reactivex.Completable
import io.reactivex.Single

interface CommunityRepository {
    fun getListFromDb(): Single<CommunityListModel>

    fun getList(param: CommunityListParam): Single<CommunityListModel>

    /**
     * Keyed by community number, the same key that joinCommunity and removeCommunity take.
     */
    fun getCommunity(communityno: Int): Single<CommunityModel>

    fun getTopList(): Single<CommunityTopListModel>

    fun removeCommunityFromDb(community: CommunityModel)

    fun getMemberList(param: CommunityMemberParam): Single<CommunityUserListModel>

    /**
     * The time is read and written through a separate getter and setter here, not through one
     * property as in AdRepository.
     */
    fun getLastCreateTime(): Long

    fun setLastCreateTime(time: Long)

    fun joinCommunity(communityno: Int): Completable

    fun removeCommunity(communityno: Int): Completable

    fun createCommunity(param: CommunityCreateParam): Single<CommunityModel>

    /**
     * Takes a raw search word rather than a param object.
     */
    fun getSearchList(word: String): Single<CommunityListModel>

    fun addCommunity(model: CommunityModel)

    fun addCommunityList(list: CommunityListModel)

    fun removeAllCommunity()

    fun getCountCommunity(): Single<Int>
}
