/*
 * Holds the signed-in user's own data: token, profile fields, timestamps, ban state and status
 * counters, all readable and writable.
 */
package com.abc.kamacho.data.datasource.cache

/**
 * 自身のDataのキャッシュ
 */
interface MyDataCache {
    var accessToken: String
    var userNo: Int
    var name: String
    var comment: String
    var age: Int
    var iconUrl: String
    var headerImageUrl: String
    var entryTime: Long
    var loginTime: Long
    var isBanned: Boolean

    // 自分のステータスに関するキャッシュ
    var incentiveMessageLength10: Boolean // メッセージの文字数が10を超えたかどうか
    var staraightCount: Int //スター連打指数
    var lastStaraightTime: Long //最後にスターを押した時間
}
