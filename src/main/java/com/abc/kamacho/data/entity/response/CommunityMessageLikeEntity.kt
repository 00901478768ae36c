/*
 * Carries only the "liked" flag from a like response, read by Gson.
 */
package com.abc.kamacho.data.entity.response

import com.google.gson.annotations.SerializedName

data class CommunityMessageLikeEntity(
    @SerializedName("liked") val isLiked: Boolean
)
