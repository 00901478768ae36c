package com.abc.kamacho.domain.model.community

/**
 * Each list defaults to its own CommunityListModel(), so an omitted section is never null.
 */
data class CommunityTopListModel(
    val favCommunities: CommunityListModel = CommunityListModel(), //즐겨찾기 커뮤니티
    val newCommunities: CommunityListModel = CommunityListModel(), //새로 만든 커뮤니티
    val hotCommunities: CommunityListModel = CommunityListModel() //HOT 커뮤니티
)
