package com.abc.kamacho.data.entity.response

import com.google.gson.annotations.SerializedName

/**
 * 最終登録時のレスポンス情報を格納するデータクラス
 */
data class SignupEntity(
    @SerializedName("accesstoken")
    val accessToken: String,
    @SerializedName("userno")
    val userNo: Int,
    @SerializedName("icon")
    val iconUrl: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("comment")
    val comment: String,
    @SerializedName("entrytime")
    val entryTime: Long
)
