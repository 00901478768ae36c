/*
 * Paging parameters for listing communities of one category; the fields are var, so an instance
 * can be updated in place.
 */
package com.abc.kamacho.data.entity.param

import com.google.gson.annotations.SerializedName

data class CommunityListParam(
    @SerializedName("category")
    var category: Int,
    @SerializedName("offset")
    var offset: Int,
    @SerializedName("limit")
    var limit: Int,
)
