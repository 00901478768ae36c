/*
 * Describes one notice by number, type, message, two integer targets and a time, all fixed after
 * construction.
 */
package com.abc.kamacho.domain.model.notice

import com.abc.kamacho.domain.value.NoticeTypeValue
import com.abc.kamacho.domain.value.TimeValue

data class NoticeModel (
	val no: Int,
	val noticeType: NoticeTypeValue,
	val message: String,
	val target: Int,
	val target2: Int,
	val time: TimeValue
)
