package com.abc.kamacho.data.entity.param

import com.google.gson.annotations.SerializedName

/**
 * メッセージ 送信
 * [MessageSendParam]
 */
class MessageSendParam(
    @SerializedName("roomid")
    val roomId: String?,
    @SerializedName("message")
    val message: String,
    @SerializedName("partner")
    val partner: Int,//相手のユーザーNo
    @SerializedName("offset")
    val offset: Int,
    @SerializedName("limit")
    val limit: Int,
    @SerializedName("direction")
    val direction: Int
)
