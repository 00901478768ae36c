/*
 * Gson fills one message box row from JSON, mapping keys roomid, icon and type onto differently
 * named properties.
 */
package com.abc.kamacho.data.entity.response

import com.google.gson.annotations.SerializedName

/**
 * Only time is var, so it can change after parsing.
 */
data class MessageBoxEntity(
    @SerializedName("roomid")
    val roomId: String,
    @SerializedName("icon")
    val iconUrl: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("age")
    val age: Int,
    @SerializedName("partner")
    val partner: Int,
    @SerializedName("sender")
    val sender: Int,
    @SerializedName("type")
    val messageType: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("time")
    var time: Long
)
