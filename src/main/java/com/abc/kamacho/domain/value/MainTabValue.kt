/*
 * The main tabs, each pairing a numeric id from 0 to 4 with a label.
 */
package com.abc.kamacho.domain.value

// タブ定義
enum class MainTabValue (val id: Int, val value: String) {
        MyPage(0, "マイページ"),
        Now(1, "なう"),
        Message(2, "メッセージ"),
        Community(3, "コミュニティ"),
        Notice(4, "お知らせ");
}
