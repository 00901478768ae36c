/*
 * Gson maps one notice from JSON keys of the same names, including two separate integer targets,
 * target and target2.
 */
package com.abc.kamacho.data.entity.response

import com.google.gson.annotations.SerializedName

data class NoticeEntity(
    @SerializedName("no")
    val no: Int,
    @SerializedName("type")
    val type: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("target")
    val target: Int,
    @SerializedName("target2")
    val target2: Int,
    @SerializedName("time")
    val time: Long
)
