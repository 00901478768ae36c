/*
 * Carries one word to add, serialized by Gson under the key word.
 */
package com.abc.kamacho.data.entity.param

import com.google.gson.annotations.SerializedName

data class NgWordAddParam(
    @SerializedName("word")
    var word: String
)
