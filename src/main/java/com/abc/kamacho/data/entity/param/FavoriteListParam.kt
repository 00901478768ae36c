/*
 * Offset and limit for paging the favorites list, as mutable data class fields.
 */
package com.abc.kamacho.data.entity.param

import com.google.gson.annotations.SerializedName

data class FavoriteListParam(
    @SerializedName("offset")
    var offset: Int,
    @SerializedName("limit")
    var limit: Int,
)
