package com.abc.kamacho.data.entity.response

import com.google.gson.annotations.SerializedName

/**
 * ユーザー設定API時に飛んでくるデータクラス
 */
class PushEntity(
    @SerializedName("comment")
    val comment: Int,
    @SerializedName("message")
    val message: Int,
    @SerializedName("community_message")
    val communityMessage: Int,
    @SerializedName("community_like")
    val communityLike: Int
)
