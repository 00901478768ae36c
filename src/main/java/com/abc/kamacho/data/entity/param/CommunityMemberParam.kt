/*
 * Paging parameters for the members of one community, serialized under communityno, offset and
 * limit.
 */
package com.abc.kamacho.data.entity.param

import com.google.gson.annotations.SerializedName

data class CommunityMemberParam(
    @SerializedName("communityno")
    var communityNo: Int,
    @SerializedName("offset")
    var offset: Int,
    @SerializedName("limit")
    var limit: Int,
)
