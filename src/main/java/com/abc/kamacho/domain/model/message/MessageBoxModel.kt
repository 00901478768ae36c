package com.abc.kamacho.domain.model.message

import com.abc.kamacho.domain.value.AgeValue
import com.abc.kamacho.domain.value.MessageTypeValue
import com.abc.kamacho.domain.value.TimeValue

import java.io.Serializable

// MessageBox単体
data class MessageBoxModel(
    var roomId: String,
    val iconUrl: String,
    val name: String,
    val age: AgeValue,
    val partner: Int,
    val sender: Int,
    val messageType: MessageTypeValue,
    val message: String,
    val time: TimeValue,
    val isNewFlag: Boolean = true,
    var isDelete: Boolean = false
): Serializable
