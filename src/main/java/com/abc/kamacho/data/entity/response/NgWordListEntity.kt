/*
 * Gson wrapper that reads the JSON ngwords array into NgWordEntity items.
 */
package com.abc.kamacho.data.entity.response

import com.google.gson.annotations.SerializedName

data class NgWordListEntity(
    @SerializedName("ngwords")
    val ngwords: List<NgWordEntity>
)
