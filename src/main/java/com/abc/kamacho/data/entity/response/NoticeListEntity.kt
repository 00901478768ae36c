/*
 * Gson wrapper that reads the JSON notices array into NoticeEntity items.
 */
package com.abc.kamacho.data.entity.response

import com.google.gson.annotations.SerializedName

data class NoticeListEntity(
    @SerializedName("notices")
    val notices: List<NoticeEntity>
)
