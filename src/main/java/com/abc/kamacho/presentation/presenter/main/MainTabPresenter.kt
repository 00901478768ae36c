package com.abc.kamacho.presentation.presenter.main

import android.os.Bundle

/**
 * Contract for the main tab screen: lifecycle hooks plus one handler per button. The position
 * given to onSelectTab must match some tab id, because the implementation looks the tab up by id.
 */
interface MainTabPresenter {

    /**
     * 画面生成時の処理
     *
     * @param savedInstanceState セーブデータ
     */
    fun onCreate(savedInstanceState: Bundle?)

    /**
     * 画面再開時の処理
     */
    fun onResume()

    /**
     * 画面停止時の処理
     */
    fun onPause()

    /**
     * 情報保存時の処理
     *
     * @param outState 保存する情報
     */
    fun onSaveInstanceState(outState: Bundle?)

    /**
     * タブ選択時の処理
     *
     * @param position 選択されたタブの位置
     */
    fun onSelectTab(position: Int)

    /**
     * プッシュ通知ボタンタップ時の処理
     */
    fun onClickPushButton()

    /**
     * お気に入りボタンタップ時の処理
     */
    fun onClickFavoriteButton()

    /**
     * NGワードボタンタップ時の処理
     */
    fun onClickNgWordButton()

    /**
     * 利用規約ボタンタップ時の処理
     */
    fun onClickUserPolicyButton()

    /**
     * プライバシーポリシーボタンタップ時の処理
     */
    fun onClickPrivacyPolicyButton()

    /**
     * ライセンスボタンタップ時の処理
     */
    fun onClickLicenseButton()

    /**
     * メッセージ一覧削除完了ボタン時の処理
     */
    fun onClickMessageBoxDeleteDoneButton()

    /**
     * メッセージ一覧削除キャンセルボタン時の処理
     */
    fun onClickMessageBoxDeleteCancelButton()

}
