/*
 * Holds one community as Gson decodes it from JSON; each @SerializedName maps a JSON key, such as
 * "membercount", onto a Kotlin property name.
 */
package com.abc.kamacho.data.entity.response

import com.google.gson.annotations.SerializedName

data class CommunityEntity(
    @SerializedName("no") val no: Int,
    @SerializedName("name") val name: String,
    @SerializedName("icon") val iconUrl: String,
    @SerializedName("category") val category: Int,
    @SerializedName("membercount") val memberCount: Int,
    @SerializedName("time") val time: Long,
    @SerializedName("update_time") val updateTime: Long,
    @SerializedName("joined") val isJoined: Boolean
)
