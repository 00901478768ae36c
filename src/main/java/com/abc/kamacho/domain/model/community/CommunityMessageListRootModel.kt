/*
 * Bundles a message list with a communityNo; data-class equality compares both.
 */
package com.abc.kamacho.domain.model.community

data class CommunityMessageListRootModel(
    val messageList: CommunityMessageListModel,
    val communityNo: Int
)
