/*
 * Gson-mapped integer settings for directmessage and sleep, both defaulting to 0.
 */
package com.abc.kamacho.data.entity.param

import com.google.gson.annotations.SerializedName

data class SettingParam(
    @SerializedName("directmessage")
    var directMessage: Int = 0,
    @SerializedName("sleep")
    var sleep: Int = 0
)
