/*
 * Gson parameter naming a single message by number under messageno.
 */
package com.abc.kamacho.data.entity.param

import com.google.gson.annotations.SerializedName

class CommunityMessageLikeParam(
    @SerializedName("messageno")
    val messageNo: Int,
)
