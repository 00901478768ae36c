/*
 * Serializable message record whose nullable partner is also Serializable, so the whole object can
 * be serialized.
 */
package com.abc.kamacho.domain.model.community

import com.abc.kamacho.domain.value.MessageTypeValue
import com.abc.kamacho.domain.value.TimeValue

import java.io.Serializable

/**
 * likeCount and isLiked are var and can change in place, which also changes equals and hashCode
 * results.
 */
data class CommunityMessageModel(
    val no: Int,
    val communityNo: Int,
    val parent: Int,
    val partner: CommunityMessageUserModel?,
    val userNo: Int,
    val name: String,
    val icon: String,
    val isDirectMessage: Boolean,
    val messageType: MessageTypeValue,
    val message: String,
    var likeCount: Int,
    val time: TimeValue,
    var isLiked: Boolean
): Serializable
