/*
 * Notice kinds keyed by a numeric id; fromValue maps any unmatched id to Unknown, whose id is -1.
 */
package com.abc.kamacho.domain.value

import java.io.Serializable

enum class NoticeTypeValue(val id: Int) : Serializable {
    Unknown(-1),
    Notice(0),
    CommunityMessage(1),
    CommunityLike(2);

    companion object {
        @JvmStatic
        fun fromValue(id: Int): NoticeTypeValue {
            return values().firstOrNull { it.id == id } ?: Unknown
        }
    }
}
