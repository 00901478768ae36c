/*
 * Gson wrapper pairing a messages array with the roomid and conversation values sent alongside it.
 */
package com.abc.kamacho.data.entity.response

import com.google.gson.annotations.SerializedName

data class MessageListEntity(
    @SerializedName("messages")
    val messages: List<MessageEntity>,
    @SerializedName("roomid")
    val roomId: String,
    @SerializedName("conversation")
    val conversation: Int
)
