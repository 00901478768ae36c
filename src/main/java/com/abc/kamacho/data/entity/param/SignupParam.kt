/*
 * Collects signup input and builds it into a multipart form through requestBody. The token is
 * assigned after construction, because it is not a constructor parameter.
 */
package com.abc.kamacho.data.entity.param

import android.text.TextUtils

import com.google.gson.annotations.SerializedName

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class SignupParam(
    @SerializedName("name") val name: String = "",
    var icon: ByteArray? = null
) {
    /**
     * Assign this before reading requestBody. It is always sent as token, and it is sent again as
     * atoken only when it is non-empty.
     */
    @SerializedName("token") var token: String = ""

    val requestBody: RequestBody
        get() {
            val builder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
            builder.addFormDataPart("token", token)
            // The name is always added, even when it is the default empty string.
            builder.addFormDataPart("name", name)
            if (!TextUtils.isEmpty(token)) {
                builder.addFormDataPart("atoken", token)
            }
            // The icon goes in as a WebP file part with a fixed filename; when the icon is null,
            // the part is skipped.
            if (icon != null) {
                builder.addFormDataPart("icon", "hoge.webp", RequestBody.create(MediaType.parse("image/webp"), icon))
            }
            return builder.build()
        }
}
