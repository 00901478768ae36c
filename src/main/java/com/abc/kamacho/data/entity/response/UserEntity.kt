package com.abc.kamacho.data.entity.response

import com.google.gson.annotations.SerializedName

/**
 * ユーザー情報一括のデータクラス
 */
data class UserEntity(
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
    @SerializedName("logintime")
    val loginTime: Long,
    @SerializedName("roomid")
    val roomId: String?,
    @SerializedName("directmessage")
    val directMessage: Int,
    @SerializedName("community")
    val communities: List<CommunityEntity>
)
