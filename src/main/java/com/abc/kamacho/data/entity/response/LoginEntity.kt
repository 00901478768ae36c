package com.abc.kamacho.data.entity.response

import com.google.gson.annotations.SerializedName

/**
 * ログインAPIレスポンス情報
 */
data class LoginEntity(
    @SerializedName("userno")
    val userNo: Int,
    @SerializedName("headerimage")
    val headerImageUrl: String,
    @SerializedName("icon")
    val iconUrl: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("age")
    val age: Int,
    @SerializedName("comment")
    val comment: String,
    @SerializedName("greetingcount")
    val greetingCount: Int,
    @SerializedName("logintime")
    val loginTime: Long,
    @SerializedName("entrytime")
    val entryTime: Long,
    @SerializedName("setting")
    val setting: SettingEntity,
    @SerializedName("community")
    val communities: List<CommunityEntity>,
    @SerializedName("banned")
    val isBanned: Boolean
)
