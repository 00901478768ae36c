package com.abc.kamacho.data.entity.param

import com.google.gson.annotations.SerializedName

/**
 * メッセージ 取得
 * [MessageParam]
 */
class MessageParam(
    @SerializedName("roomid")
    val roomId: String,
    @SerializedName("partner")
    val partner: Int,
    @SerializedName("offset")
    val offset: Int,
    @SerializedName("limit")
    val limit: Int,
    @SerializedName("direction")
    val direction: Int
)
