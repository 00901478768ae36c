package com.abc.kamacho.data.entity.param

import com.google.gson.annotations.SerializedName

/**
 * offset is the one the previous response returned (0 for the first page).
 */
data class GreetingListParam(
    @SerializedName("offset")
    var offset: Int,
    @SerializedName("limit")
    var limit: Int
)
