/*
 * Gson maps one JSON entry of a no and a word.
 */
package com.abc.kamacho.data.entity.response

import com.google.gson.annotations.SerializedName

data class NgWordEntity(
    @SerializedName("no")
    val no: Int,
    @SerializedName("word")
    val word: String
)
