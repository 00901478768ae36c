/*
 * Gson-mapped request holding two integers, sent as partner and reason.
 */
package com.abc.kamacho.data.entity.param

import com.google.gson.annotations.SerializedName

data class ReportParam(
    @SerializedName("partner")
    val partner: Int,
    @SerializedName("reason")
    val reason: Int
)
