/*
 * Gson wrapper for the JSON messages array of message box rows.
 */
package com.abc.kamacho.data.entity.response

import com.google.gson.annotations.SerializedName

data class MessageBoxListEntity(
    @SerializedName("messages")
    val messages: List<MessageBoxEntity>
)
