/*
 * Mutable ArrayList of CommunityLikeUserModel that adds no members of its own.
 */
package com.abc.kamacho.domain.model.community

class CommunityLikeUserListModel : ArrayList<CommunityLikeUserModel>()
