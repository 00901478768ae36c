package com.abc.kamacho.data.entity.response

import com.google.gson.annotations.SerializedName

/**
 * 挨拶ユーザーリスト
 */
data class GreetingUserListEntity(
    @SerializedName("users")
    val users: List<GreetingUserEntity>,
    @SerializedName("offset")
    val offset: Int
)
