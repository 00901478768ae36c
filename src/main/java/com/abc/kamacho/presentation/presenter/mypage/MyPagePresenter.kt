/*
 * Declares the contract that a my-page screen hands its lifecycle, button, list-item and
 * activity-result events to, so the view only relays input while the implementation decides what
 * to do.
 */
package com.abc.kamacho.presentation.presenter.mypage

import android.content.Intent
import android.os.Bundle
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.presentation.view.dialog.AbsConfirmDialog

/**
 * Extending the confirm dialog's callback listener means every implementation must also handle
 * that dialog's callbacks.
 */
interface MyPagePresenter : AbsConfirmDialog.DialogCallbackListener {

    /**
     * ライフサイクルイベントの伝播
     */
    fun onCreate(savedInstanceState: Bundle?)
    /**
     * The Bundle is nullable both here and in onCreate, so implementations must cope with a
     * missing state bundle.
     */
    fun onSaveInstanceState(outState: Bundle?)
    fun onResume()
    fun onDestroy()

    /**
     * イベント用メソッド群
     */
    // プロフィールヘッダー画像編集イベント
    fun onClickHeaderEditButton()
    // プロフィールアイコン画像編集イベント
    fun onClickIconEditButton()
    // 名前編集イベント
    fun onClickNameEditButton()
    // 年齢編集イベント
    fun onClickAgeEditButton()
    // 年齢選択イベント
    fun onClickSelectedAgeButton(position: Int)
    // ダイレクトメッセージ受信可否選択イベント
    fun onClickSelectedDirectMessageButton(position: Int)
    // マイコミュ一覧ボタン押下イベント
    fun onClickMyCommunityListButton()
    // ダイレクトメッセージ受信可否の設定変更イベント
    fun onClickDirectMessageEditButton()
    // コミュニティアイテム選択イベント
    fun onClickCommunityItem(community: CommunityModel)
    // アクティビティ結果受信イベント
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
