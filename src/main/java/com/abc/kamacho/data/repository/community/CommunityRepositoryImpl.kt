/*
 * Fronts three sources for CommunityRepository: remote calls on CommunityApi, local entries in
 * CommunityDb and a creation timestamp in CommunityCache. Each method forwards to exactly one
 * source without mapping, so API and db models reach the caller unchanged. No method keeps the API
 * and the db in step. A caller that wants a local copy of a remote result must call the db methods
 * itself.
 */
package com.abc.kamacho.data.repository.community

import com.abc.kamacho.data.datasource.api.community.CommunityApi
import com.abc.kamacho.data.datasource.cache.CommunityCache
import com.abc.kamacho.data.datasource.db.community.CommunityDb
import com.abc.kamacho.data.entity.param.CommunityCreateParam
import com.abc.kamacho.data.entity.param.CommunityListParam
import com.abc.kamacho.data.entity.param.CommunityMemberParam
import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.domain.model.community.CommunityTopListModel
import com.abc.kamacho.domain.model.community.CommunityUserListModel
import com.abc.kamacho.domain.repository.community.CommunityRepository

import io.reactivex.Completable
import io.reactivex.Single

class CommunityRepositoryImpl(
    val api: CommunityApi,
    val db: CommunityDb,
    val cache: CommunityCache
) : CommunityRepository {
    /**
     * Remote reads return the API's Single as is, so threading and error handling are whatever the
     * api provides.
     */
    override fun getCommunity(communityno: Int): Single<CommunityModel> {
        return api.getCommunity(communityno)
    }

    override fun getTopList(): Single<CommunityTopListModel> {
        return api.getTopList()
    }

    override fun getList(param: CommunityListParam): Single<CommunityListModel> {
        return api.getList(param)
    }

    override fun getSearchList(word: String): Single<CommunityListModel> {
        return api.getSearchList(word)
    }

    override fun getMemberList(param: CommunityMemberParam): Single<CommunityUserListModel> {
        return api.getMemberList(param)
    }

    override fun createCommunity(param: CommunityCreateParam): Single<CommunityModel> {
        return api.createCommunity(param)
    }

    /**
     * Joining and removal through the API do not touch the local db. removeCommunityFromDb is the
     * separate local step.
     */
    override fun joinCommunity(communityno: Int): Completable {
        return api.joinCommunity(communityno)
    }

    override fun removeCommunity(communityno: Int): Completable {
        return api.removeCommunity(communityno)
    }

    /**
     * The db methods below are the local store of communities. The add and remove methods return
     * Unit, so callers get no stream to observe completion or errors.
     */
    override fun getListFromDb(): Single<CommunityListModel> {
        return db.getCommunityList()
    }

    override fun addCommunity(model: CommunityModel) {
        db.addCommunity(model)
    }

    override fun addCommunityList(list: CommunityListModel) {
        db.addCommunityList(list)
    }

    override fun removeCommunityFromDb(community: CommunityModel) {
        db.removeCommunity(community)
    }

    override fun removeAllCommunity() {
        db.removeAllCommunity()
    }

    override fun getCountCommunity(): Single<Int> {
        return db.getCommunityCount()
    }

    /**
     * The create timestamp is read and written straight through the cache. No default is applied
     * here when none has been stored.
     */
    override fun getLastCreateTime(): Long {
        return cache.lastCreateTime
    }

    override fun setLastCreateTime(time: Long) {
        cache.lastCreateTime = time
    }
}
