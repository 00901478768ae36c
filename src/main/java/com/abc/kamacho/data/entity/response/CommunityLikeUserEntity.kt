/*
 * Describes one user who liked something in a community, read by Gson as an element of
 * CommunityLikeUserListEntity's "users" array.
 */
package com.abc.kamacho.data.entity.response

import com.google.gson.annotations.SerializedName

data class CommunityLikeUserEntity(
    @SerializedName("no") val no: Int,
    @SerializedName("userno") val userNo: Int,
    @SerializedName("icon") val iconUrl: String,
    @SerializedName("name") val name: String,
    @SerializedName("comment") val comment: String,
    @SerializedName("logintime") val loginTime: Long,
    @SerializedName("liketime") val likeTime: Long
)
