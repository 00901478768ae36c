package com.abc.kamacho.domain.model.profile

import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.value.AgeValue
import com.abc.kamacho.domain.value.TimeValue

// =================================================================================================
//   User Model
// =================================================================================================

/** ユーザ情報格納用モデルクラス */
data class UserModel(
    /** ユーザ番号 */
    val userNo: Int,

    /** ヘッダー画像URL */
    val headerImageUrl: String,

    /** アイコンURL */
    val iconUrl: String,

    /** ニックネーム */
    val name: String,

    /** 年齢 */
    val age: AgeValue,

    /** プロフィールコメント */
    val comment: String,

    /** 最終ログイン時間 */
    val loginTime: TimeValue,

    /** ルームID */
    val roomId: String?,

    /** ダイレクトメッセージなら True */
    val isDirectMessage: Boolean,

    /** コミュニティリスト */
    val communities: CommunityListModel
)
