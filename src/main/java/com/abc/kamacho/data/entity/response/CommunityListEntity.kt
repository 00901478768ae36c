/*
 * Wraps the JSON "communities" array of CommunityEntity items for Gson decoding.
 */
package com.abc.kamacho.data.entity.response

import com.google.gson.annotations.SerializedName

class CommunityListEntity(
    @SerializedName("communities") val communities: List<CommunityEntity>
)
