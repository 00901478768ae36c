package com.abc.kamacho.domain.model.profile

import com.abc.kamacho.domain.value.AgeValue

// =================================================================================================
//   Profile Model
// =================================================================================================

/** プロフィール編集結果格納用モデルクラス */
data class ProfileEditModel(
    /** ニックネーム */
    val name: String,

    /** プロフィールコメント */
    val comment: String,

    /** ユーザアイコンURL */
    val iconUrl: String,

    /** ヘッダー画像URL */
    val headerImageUrl: String,

    /** 年齢 */
    val age: AgeValue
)
