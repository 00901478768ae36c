package com.abc.kamacho.domain.event

/**
 * GCMのイベントDto
 *
 * @property userNo ユーザ番号
 * @property message メッセージ
 */
data class GcmMessageEvent(val userNo : Int, val message: String)
