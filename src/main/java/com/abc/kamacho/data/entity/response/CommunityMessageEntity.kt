/*
 * Decodes one community message from JSON with Gson; CommunityMessageListEntity carries a list of
 * these under its "messages" key.
 */
package com.abc.kamacho.data.entity.response

import com.google.gson.annotations.SerializedName

data class CommunityMessageEntity(
    @SerializedName("no") val no: Int,
    @SerializedName("communityno") val communityNo: Int,
    @SerializedName("parent") val parent: Int,
    @SerializedName("partner") val partner: UserEntity?,
    @SerializedName("userno") val userNo: Int,
    @SerializedName("name") val name: String,
    @SerializedName("icon") val icon: String,
    @SerializedName("directmessage") val directMessage: Int,
    @SerializedName("type") val type: Int,
    @SerializedName("message") val message: String,
    @SerializedName("likecount") val likeCount: Int,
    @SerializedName("time") val time: Long,
    @SerializedName("liked") val isLiked: Boolean
)
