/*
 * Packs a new community's name, category and icon into a multipart form body.
 */
package com.abc.kamacho.data.entity.param

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class CommunityCreateParam(
    val name: String,
    val category: Int,
    val icon: ByteArray,
) {
    /**
     * Built anew on every read; category goes as decimal text and the icon bytes as an image/webp
     * part with a fixed file name.
     */
    val requestBody: RequestBody
        get() {
            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            builder.addFormDataPart("name", name)
            builder.addFormDataPart("category", category.toString())
            val mediaType = MediaType.parse("image/webp")
            builder.addFormDataPart("icon", "hoge.webp", RequestBody.create(mediaType, icon))
            return builder.build()
        }
}
