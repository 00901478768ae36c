/*
 * Age brackets paired with a numeric id and a display label; fromValue turns any id that matches
 * none into NotSet.
 */
package com.abc.kamacho.domain.value

enum class AgeValue(val id: Int, val value: String) {
    NotSet(0, "未設定"),
    Value10(1, "10代"),
    Value20(2, "20代"),
    Value30(3, "30代"),
    Value40(4, "40代"),
    Value50(5, "50代"),
    Value60(6, "60代以上");

    companion object {
        @JvmStatic
        fun fromValue(id: Int): AgeValue {
            return values().firstOrNull { it.id == id } ?: NotSet
        }
    }
}
