/*
 * Paging parameters for the messages of one community, serialized by Gson with the annotated keys.
 */
package com.abc.kamacho.data.entity.param

import com.google.gson.annotations.SerializedName

class CommunityMessageParam(
    @SerializedName("communityno")
    val communityNo: Int,
    @SerializedName("offset")
    val offset: Int,
    @SerializedName("limit")
    val limit: Int,
)
