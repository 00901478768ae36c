/*
 * An immutable record of one greeting user, with age and greetingTime held as value types rather
 * than primitives.
 */
package com.abc.kamacho.domain.model.profile

import com.abc.kamacho.domain.value.AgeValue
import com.abc.kamacho.domain.value.TimeValue

data class GreetingUserModel(
    val userNo: Int,
    val iconUrl: String,
    val name: String,
    val age: AgeValue,
    val comment: String,
    val greetingTime: TimeValue
)
