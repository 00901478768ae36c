/*
 * An immutable record of one listed user, with the same fields as GreetingUserModel except
 * loginTime and a nullable roomId.
 */
package com.abc.kamacho.domain.model.profile

import com.abc.kamacho.domain.value.AgeValue
import com.abc.kamacho.domain.value.TimeValue

data class ListUserModel(
    val userNo: Int,
    val iconUrl: String,
    val name: String,
    val age: AgeValue,
    val comment: String,
    val loginTime: TimeValue,
    val roomId: String?
)
