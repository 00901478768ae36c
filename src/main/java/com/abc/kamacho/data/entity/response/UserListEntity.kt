package com.abc.kamacho.data.entity.response

import com.google.gson.annotations.SerializedName

/**
 * ユーザー一括取得APIに飛んでくるデータクラス
 */
data class UserListEntity(
    @SerializedName("users")
    val users: List<UserEntity>
)
