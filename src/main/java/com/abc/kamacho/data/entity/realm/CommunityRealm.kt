package com.abc.kamacho.data.entity.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

/**
 * コミュニティ Realm
 * @property no           コミュニティNo
 * @property name         コミュニティ名
 * @property icon         アイコン画像
 * @property category     カテゴリ
 * @property memberCount  メンバー数
 */
open class CommunityRealm(
    @PrimaryKey
    var no: Int = 0,
    @Required
    var name: String = "",
    @Required
    var icon: String = "",
    var category: Int  = 0,
    var memberCount: Int = 0,
    var time: Int = 0,
    var updateTime: Int = 0
) : RealmObject()
