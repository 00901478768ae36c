/*
 * Three mutable Gson-mapped integer values with no defaults, so every one must be passed.
 */
package com.abc.kamacho.data.entity.param

import com.google.gson.annotations.SerializedName

data class SettingPushFlagParam(
    @SerializedName("message")
    var message: Int,
    @SerializedName("community_message")
    var communityMessage: Int,
    @SerializedName("community_like")
    var communityLike: Int
)
