/*
 * Parameters for posting a community message, carrying offset and limit too.
 */
package com.abc.kamacho.data.entity.param

import com.google.gson.annotations.SerializedName

/**
 * parent and target fall back to -1 when a caller omits them.
 */
class CommunityMessageSendParam(
    @SerializedName("communityno")
    val communityNo: Int,
    @SerializedName("parent")
    val parent: Int = -1,
    @SerializedName("target")
    val target: Int = -1,
    @SerializedName("message")
    val message: String,
    @SerializedName("offset")
    val offset: Int,
    @SerializedName("limit")
    val limit: Int,
)
