/*
 * Holds one user's profile and account times; as a data class, equals and copy cover every
 * constructor field.
 */
package com.abc.kamacho.domain.model.mydata

import com.abc.kamacho.domain.value.AgeValue
import com.abc.kamacho.domain.value.TimeValue

/**
 * Only userNo and isBanned are fixed; the other fields can change in place.
 */
data class MyDataModel(
    val userNo: Int,
    var name: String,
    var iconUrl: String,
    var headerImageUrl: String,
    var comment: String,
    var age: AgeValue,
    var entryTime: TimeValue,
    var loginTime: TimeValue,
    val isBanned: Boolean
)
