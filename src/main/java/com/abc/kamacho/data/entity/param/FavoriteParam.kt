/*
 * Names one user by number, serialized by Gson under userno.
 */
package com.abc.kamacho.data.entity.param

import com.google.gson.annotations.SerializedName

data class FavoriteParam(
    @SerializedName("userno")
    val userNo: Int
)
