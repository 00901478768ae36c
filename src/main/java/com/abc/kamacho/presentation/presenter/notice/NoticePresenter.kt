package com.abc.kamacho.presentation.presenter.notice

import android.os.Bundle

import com.abc.kamacho.domain.model.notice.NoticeModel

/**
 * お知らせ通知の一覧画面用 Presenter
 */
interface NoticePresenter {
    /**
     * 画面生成時に実行
     */
    fun onCreate(savedInstanceState: Bundle?)

    /**
     * 画面削除時に実行
     */
    fun onDestroy()

    /**
     * お知らせ通知をクリック
     */
    fun onClickNoticeCommunityMessage(notice: NoticeModel)

    /**
     * いいね通知をクリック
     */
    fun onClickNoticeCommunityLike(notice: NoticeModel)

    /**
     * 画面を下にリフレッシュ
     */
    fun onRefresh()

    /**
     * RecyclerViewを最下部までスクロール
     */
    fun onScrollListBottom(offset: Int)
}
