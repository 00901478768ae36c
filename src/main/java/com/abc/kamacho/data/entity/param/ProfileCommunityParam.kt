/*
 * Gson request body: a user number, sent under the key "userno", together with a page's offset and
 * limit.
 */
package com.abc.kamacho.data.entity.param

import com.google.gson.annotations.SerializedName

data class ProfileCommunityParam(
    @SerializedName("userno")
    var userNo: Int,
    @SerializedName("offset")
    var offset: Int,
    @SerializedName("limit")
    var limit: Int
)
