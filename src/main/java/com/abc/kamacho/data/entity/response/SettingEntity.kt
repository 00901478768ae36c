package com.abc.kamacho.data.entity.response

import com.google.gson.annotations.SerializedName

/**
 * ユーザー設定APIに飛んでくるデータクラス
 */
data class SettingEntity(
    @SerializedName("push")
    val push: PushEntity,
    @SerializedName("directmessage")
    val directMessage: Int,
    @SerializedName("sleep")
    val sleep: Int
)
