package com.abc.kamacho.domain.value

// メッセージの取得方向
enum class MessageDirectionValue { History, New }
