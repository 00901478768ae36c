package com.abc.kamacho.domain.event

/**
 * メッセージ受信箱の削除ボタンイベントクラス
 *
 * @property isDone 削除ボタンが押されたか
 */
data class MessageBoxDeleteButtonEvent(val isDone : Boolean)
