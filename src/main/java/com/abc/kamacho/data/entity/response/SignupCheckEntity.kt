package com.abc.kamacho.data.entity.response

import com.google.gson.annotations.SerializedName

/**
 * 新規登録実行時に飛んでくるデータクラス
 */
data class SignupCheckEntity(
    @SerializedName("token")
    val token: String
)
