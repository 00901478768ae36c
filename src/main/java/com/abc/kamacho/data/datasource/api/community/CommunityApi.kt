package com.abc.kamacho.data.datasource.api.community

import com.abc.kamacho.data.entity.param.CommunityCreateParam
import com.abc.kamacho.data.entity.param.CommunityListParam
import com.abc.kamacho.data.entity.param.CommunityMemberParam
import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.domain.model.community.CommunityTopListModel
import com.abc.kamacho.domain.model.community.CommunityUserListModel
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Data-layer contract for community calls. Read calls return domain models that are already
 * mapped. Join and remove are Completable, so callers learn only whether the call succeeded or
 * failed, never a response body.
 */
interface CommunityApi {

    /**
     * 커뮤니티 조회(상세)
     * @param communityno 커뮤니티 번호
     */
    fun getCommunity(communityno: Int) : Single<CommunityModel>

    /**
     * 커뮤니티 Top리스트
     */
    fun getTopList() : Single<CommunityTopListModel>

    /**
     * 커뮤니티 리스트
     * @param param CommunityListParam
     */
    fun getList(param: CommunityListParam) : Single<CommunityListModel>

    /**
     * 커뮤니티 검색
     * @param word 검색 단어
     */
    fun getSearchList(word: String) : Single<CommunityListModel>

    /**
     * 커뮤니티 멤버 리스트
     * @param param CommunityMemberParam
     */
    fun getMemberList(param: CommunityMemberParam) : Single<CommunityUserListModel>

    /**
     * 커뮤니티 생성
     * @param param CommunityCreateParam
     */
    fun createCommunity(param: CommunityCreateParam) : Single<CommunityModel>

    /**
     * 커뮤니티 가입
     * @param communityno 커뮤니티 번호
     */
    fun joinCommunity(communityno: Int) : Completable

    /**
     * 커뮤니티 제거
     * @param communityno 커뮤니티 번호
     */
    fun removeCommunity(communityno: Int) : Completable
}
