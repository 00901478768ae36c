package com.abc.kamacho.data.entity.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

/**
 * メッセージRealm
 * @property no           メッセージNo
 * @property roomId       ルームID
 * @property partner      相手
 * @property sender       送信者
 * @property type         メッセージタイプ
 * @property message      テキストメッセージ
 * @property time         タイムスタンプ
 */
open class MessageRealm(
    @PrimaryKey
    var no: Int = 0,
    @Required
    var roomId: String = "",
    var partner: Int = 0,
    var sender: Int = 0,
    var type: Int = 0,
    @Required
    var message: String = "",
    var time: Int = 0,
    var conversation: Int = 0
) : RealmObject()
