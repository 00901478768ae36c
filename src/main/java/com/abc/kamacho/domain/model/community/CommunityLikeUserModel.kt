/*
 * Immutable holder of a user's number, icon URL, name and comment, with separate TimeValue stamps
 * for login and like.
 */
package com.abc.kamacho.domain.model.community

import com.abc.kamacho.domain.value.TimeValue

data class CommunityLikeUserModel(
    val no: Int,
    val userNo: Int,
    val iconUrl: String,
    val name: String,
    val comment: String,
    val loginTime: TimeValue,
    val likeTime: TimeValue
)
