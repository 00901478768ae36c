/*
 * Wraps the JSON "users" array so Gson can decode a whole like-user response.
 */
package com.abc.kamacho.data.entity.response

import com.google.gson.annotations.SerializedName

data class CommunityLikeUserListEntity(
    @SerializedName("users") val users: List<CommunityLikeUserEntity>
)
