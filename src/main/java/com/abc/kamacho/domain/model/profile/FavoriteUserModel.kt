/*
 * An immutable record of one favorite user, in which only roomId may be null.
 */
package com.abc.kamacho.domain.model.profile

data class FavoriteUserModel(
    val userNo: Int,
    val iconUrl: String,
    val name: String,
    val roomId:String?
)
