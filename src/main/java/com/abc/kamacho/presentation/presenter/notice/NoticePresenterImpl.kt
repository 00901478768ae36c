/*
 * Loads notices page by page through GetNoticeListUseCase and drives the view's loading, list and
 * empty states. onCreate sets up the view and calls onRefresh, which fetches from offset 0 and
 * replaces the list; onScrollListBottom fetches from the given offset and appends. The isReloading
 * and hasLoadMore flags are shared by both paths, so only one request runs at a time and paging
 * stops after a short page. Every request is kept in disposables until onDestroy clears them.
 */
package com.abc.kamacho.presentation.presenter.notice

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View

import com.abc.kamacho.R
import com.abc.kamacho.data.entity.param.NoticeListParam
import com.abc.kamacho.domain.model.notice.NoticeModel
import com.abc.kamacho.domain.usecase.notice.GetNoticeListUseCase
import com.abc.kamacho.presentation.view.view.NoticeView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * お知らせ通知の一覧画面用 PresenterImpl
 */
class NoticePresenterImpl(
    val context: Context,
    val view: NoticeView,
    val mainView: View,
    private val getNoticeListUseCase: GetNoticeListUseCase
) : NoticePresenter {
    /**
     * Collects each request's subscription so onDestroy can cancel requests still in flight.
     */
    private val disposables by lazy { CompositeDisposable() }

    /**
     * Set when a request subscribes and cleared on success or error; while true, refresh and
     * paging are ignored.
     */
    private var isReloading = false

    private val handler = Handler()

    /**
     * Once false, scrolling loads nothing more until a refresh recomputes it.
     */
    private var hasLoadMore: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        view.initViews(mainView)
        view.showLoadingView()
        // Runs after initViews so the first load has views to fill.
        onRefresh()
    }

    override fun onDestroy() {
        disposables.clear()
        isReloading = false
    }

    override fun onClickNoticeCommunityMessage(notice: NoticeModel) {
        view.translateCommunityMessage(notice.target, notice.target2)
    }

    override fun onClickNoticeCommunityLike(notice: NoticeModel) {
        view.translateCommunityLike(notice.target)
    }

    override fun onRefresh() {
        if (!isReloading) {
            getNoticeList(0, true)
        } else {
            // A refresh during a running load starts nothing and only hides the loading indicator.
            view.hideLoadingView()
        }
    }

    override fun onScrollListBottom(offset: Int) {
        if (!isReloading && hasLoadMore) {
            getNoticeList(offset, false)
        }
    }

    /**
     * お知らせ通知の一覧を取得
     */
    private fun getNoticeList(offset: Int, refresh: Boolean) {
        val disposable = getNoticeListUseCase
            .execute(
                NoticeListParam(
                    offset = offset,
                    limit = context.resources.getInteger(R.integer.limit_notice)
                )
            )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Set at subscribe time, before the result arrives, so a second call in between is
                // rejected.
                isReloading = true
                view.showLoadingView()
            }.subscribeBy(
                onSuccess = {
                    view.hideLoadingView()
                    isReloading = false

                    // 取得件数が上限未満なら次のページは無い
                    if (refresh) {
                        // With a limit of 20, a refresh returning 20 items keeps paging on, and 7
                        // items turns it off.
                        hasLoadMore = it.size >= context.resources.getInteger(R.integer.limit_notice)

                        view.refreshNoticeList(it)
                    } else {
                        // Appends can only turn paging off, never back on.
                        if (it.size < context.resources.getInteger(R.integer.limit_notice)) {
                            hasLoadMore = false
                        }

                        view.addNoticeList(it)
                    }

                    if (view.isEmpty()) {
                        view.showEmptyView()
                    } else {
                        view.hideEmptyView()
                    }
                },
                onError = {
                    view.hideLoadingView()
                    isReloading = false
                    view.showError(it)
                })
        disposables.add(disposable)
    }
}
