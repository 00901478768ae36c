package com.abc.kamacho.data.entity.param

import com.google.gson.annotations.SerializedName

/**
 * Sent with a greeting; offset and limit select the page of the list that comes back.
 */
data class GreetingParam(
    @SerializedName("offset")
    var offset: Int,
    @SerializedName("limit")
    var limit: Int
)
