/*
 * Mutable ArrayList of CommunityMessageModel that adds no members of its own.
 */
package com.abc.kamacho.domain.model.community

class CommunityMessageListModel : ArrayList<CommunityMessageModel>()
