/*
 * Gson parameters for paging the likes of one message, keyed by message number with offset and
 * limit.
 */
package com.abc.kamacho.data.entity.param

import com.google.gson.annotations.SerializedName

class CommunityLikeListParam(
    @SerializedName("messageno")
    val messageNo: Int,
    @SerializedName("offset")
    val offset: Int,
    @SerializedName("limit")
    val limit: Int,
)
