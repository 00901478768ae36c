/*
 * Request parameter holding one partner number, written by Gson under the key partner.
 */
package com.abc.kamacho.data.entity.param

import com.google.gson.annotations.SerializedName

data class BlockParam(
    @SerializedName("partner")
    val partner: Int,
)
