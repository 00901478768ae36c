package com.abc.kamacho.domain.model.message

// Message一群
class MessageListModel : ArrayList<MessageModel>()
