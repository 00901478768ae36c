/*
 * Holds one string, serialized by Gson under the key atoken.
 */
package com.abc.kamacho.data.entity.param

import com.google.gson.annotations.SerializedName

class SettingPushTokenParam(
    @SerializedName("atoken")
    val atoken: String
)
