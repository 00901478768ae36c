package com.abc.kamacho.presentation.presenter.community

import android.content.Intent
import android.os.Bundle

/**
 * Presenter contract for the community creation screen. The host forwards lifecycle, state saving
 * and activity results, along with name edits, icon and category choices, and two create steps:
 * the create button, then the OK of the confirmation.
 */
interface CommunityCreatePresenter {

    /** コンストラクタ代替 */
    fun onCreate(savedInstanceState: Bundle?)
    /** Resume時 */
    fun onResume()
    /** Pause時 */
    fun onPause()
    /** 破棄 */
    fun onDestroy()
    /** 状態保存 */
    fun onSaveInstanceState(outState: Bundle?)

    /** アクティビティ結果 */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    /** コミュニティー名テキスト変更 */
    fun onNameTextChanged(s: CharSequence, count: Int)

    /** アイコン編集ボタン */
    fun onClickIconEditButton()

    /** 編集カテゴリーボタン */
    fun onClickEditCategoryButton()

    /** 選択カテゴリーボタン */
    fun onClickSelectedCategoryButton(position: Int)

    /** 作成確認OKボタン */
    fun onClickCreateConfirmButton(name: String)

    /** 作成ボタン */
    fun onClickCreateButton(name: String)
}
