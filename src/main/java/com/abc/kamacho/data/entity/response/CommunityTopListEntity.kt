/*
 * Holds the three community lists of a top-page response, which Gson fills from the JSON keys fav,
 * new and hot.
 */
package com.abc.kamacho.data.entity.response

import com.google.gson.annotations.SerializedName

data class CommunityTopListEntity(
    @SerializedName("fav")
    val favCommunities: List<CommunityEntity>,
    @SerializedName("new")
    val newCommunities: List<CommunityEntity>,
    @SerializedName("hot")
    val hotCommunities: List<CommunityEntity>
)
