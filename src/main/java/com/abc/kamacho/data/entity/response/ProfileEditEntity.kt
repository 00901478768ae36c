package com.abc.kamacho.data.entity.response

import com.google.gson.annotations.SerializedName

/**
 * ユーザーのプロフィール変更時に飛んでくるデータクラス
 */
data class ProfileEditEntity(
    @SerializedName("icon")
    val iconUrl: String,
    @SerializedName("headerimage")
    val headerImageUrl: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("comment")
    val comment: String,
    @SerializedName("age")
    val age: Int
)
