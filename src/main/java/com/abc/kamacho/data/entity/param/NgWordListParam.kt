/*
 * Gson-mapped paging request holding an offset and a limit.
 */
package com.abc.kamacho.data.entity.param

import com.google.gson.annotations.SerializedName

data class NgWordListParam(
    @SerializedName("offset")
    var offset: Int,
    @SerializedName("limit")
    var limit: Int
)
