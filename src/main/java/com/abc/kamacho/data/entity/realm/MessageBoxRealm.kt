package com.abc.kamacho.data.entity.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

/**
 * 受信ボックスRealm
 * @property roomId               ルームID
 * @property partner              メッセージ相手
 * @property icon                 アイコン画像
 * @property name                 相手の名前
 * @property age                  年齢
 * @property sender               送信者
 * @property type                 メッセージタイプ
 * @property message              メッセージ内容
 * @property newFlag              未読フラグ
 * @property time                 タイムスタンプ
 */
open class MessageBoxRealm(
    @PrimaryKey @Required
    var roomId: String = "",
    var partner: Int = 0,
    @Required
    var icon: String = "",
    @Required
    var name: String = "",
    var age: Int = 0,
    var sender: Int = 0,
    var type: Int = 0,
    @Required
    var message: String = "",
    var newFlag: Int = 0,
    var time: Int = 0
) : RealmObject()
