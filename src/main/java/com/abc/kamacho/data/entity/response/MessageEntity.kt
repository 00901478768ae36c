/*
 * Gson maps one message from JSON keys of the same names.
 */
package com.abc.kamacho.data.entity.response

import com.google.gson.annotations.SerializedName

/**
 * url is the only field typed nullable; the rest are declared non-null.
 */
data class MessageEntity(
    @SerializedName("no")
    val no: Int,
    @SerializedName("partner")
    val partner: Int,
    @SerializedName("sender")
    val sender: Int,
    @SerializedName("type")
    val type: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("url")
    val url: String?,
    @SerializedName("time")
    val time: Long
)
