/*
 * Gson-mapped read-only request: a community number, a parent value, and an offset and limit
 * paging window.
 */
package com.abc.kamacho.data.entity.param

import com.google.gson.annotations.SerializedName

class ParentCommunityMessageParam(
    @SerializedName("communityno")
    val communityNo: Int,
    @SerializedName("parent")
    val parent: Int,
    @SerializedName("offset")
    val offset: Int,
    @SerializedName("limit")
    val limit: Int
)
