/*
 * Carries one profile edit. The enum names which field is edited, and the Gson-named fields hold
 * the text and age values. The requestBody property turns the optional image bytes into a
 * multipart form.
 */
package com.abc.kamacho.data.entity.param

import com.google.gson.annotations.SerializedName

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ProfileEditParam(
        val apiName: ProfileEditValue,
        @SerializedName("name") val name: String = "",
        @SerializedName("comment") val comment: String = "",
        @SerializedName("age") val age: Int = 0,
        var image: ByteArray? = null
) {
    /**
     * The form is rebuilt on every read and holds only the image part, never name, comment or age.
     */
    val requestBody: RequestBody
        get() {
            val builder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
            if (image != null) {
                // The image is sent as a WebP file part named icon, with a fixed filename.
                builder.addFormDataPart("icon", "hoge.webp", RequestBody.create(MediaType.parse("image/webp"), image))
            }
            return builder.build()
        }

    /**
     * Gives each editable field its string value; for example, HeaderImage maps to "header".
     */
    enum class ProfileEditValue(var value: String) {
        Icon("icon"),
        HeaderImage("header"),
        Name("name"),
        Comment("comment"),
        Age("age");
    }
}
