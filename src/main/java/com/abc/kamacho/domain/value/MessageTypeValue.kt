/*
 * Message kinds keyed by a numeric id; fromValue maps any unmatched id to Unknown, whose id is -1.
 */
package com.abc.kamacho.domain.value

import java.io.Serializable

enum class MessageTypeValue(val id: Int) : Serializable {
    Unknown(-1),
    Message(0),
    Greeting(1),
    Picture(2);

    companion object {
        @JvmStatic
        fun fromValue(id: Int): MessageTypeValue {
            return values().firstOrNull { it.id == id } ?: Unknown
        }
    }
}
