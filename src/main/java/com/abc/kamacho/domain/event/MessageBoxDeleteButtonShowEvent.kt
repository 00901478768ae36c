package com.abc.kamacho.domain.event

/**
 * メッセージ受信箱の削除ボタン表示イベントクラス
 *
 * @property isShow 表示ステータス
 */
data class MessageBoxDeleteButtonShowEvent(val isShow : Boolean)
