package com.abc.kamacho.domain.model.message

// Message一群のRoot
data class MessageListRootModel(
    val messageList: MessageListModel,
    val roomId: String,
    val conversation: Int
)
