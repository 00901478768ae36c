package com.abc.kamacho.domain.model.message

// メッセージ一群
class MessageBoxListModel : ArrayList<MessageBoxModel>()
