/*
 * Gson-mapped request holding one integer, serialized under the key "no".
 */
package com.abc.kamacho.data.entity.param

import com.google.gson.annotations.SerializedName

data class NgWordRemoveParam(
    @SerializedName("no")
    var no: Int
)
