package com.abc.kamacho.data.entity.response

import com.google.gson.annotations.SerializedName

/**
 * 挨拶ユーザー
 */
data class GreetingUserEntity(
    @SerializedName("userno")
    val userNo: Int,
    @SerializedName("icon")
    val iconUrl: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("age")
    val age: Int,
    @SerializedName("comment")
    val comment: String,
    @SerializedName("greetingtime")
    val greetingTime: Long
)
