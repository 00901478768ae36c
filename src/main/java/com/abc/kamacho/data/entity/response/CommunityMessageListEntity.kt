/*
 * Holds decoded messages together with the "communityno" value sent beside them.
 */
package com.abc.kamacho.data.entity.response

import com.google.gson.annotations.SerializedName

data class CommunityMessageListEntity(
    @SerializedName("messages") val messages: List<CommunityMessageEntity>,
    @SerializedName("communityno") val communityNo: Int
)
