package com.abc.kamacho.domain.model.message

import com.abc.kamacho.domain.value.MessageTypeValue
import com.abc.kamacho.domain.value.TimeValue

// Messageボックス単体
data class MessageModel(
    val messageNo: Int,
    val roomId: String,
    val partner: Int,
    val sender: Int,
    val messageType: MessageTypeValue,
    val message: String,
    val time: TimeValue,
    val conversation: Int // 会話フラグ
) {
    // 自分が送った場合はfalse, 相手が送った場合はtrue
    val isPartner: Boolean
        get() = this.partner == this.sender
}
