/*
 * Contract for the notice list: lists are refreshed or appended, an empty view is toggled, and a
 * notice opens a community message thread or its likes.
 */
package com.abc.kamacho.presentation.view.view

import android.view.View

import com.abc.kamacho.domain.model.notice.NoticeListModel

interface NoticeView {
    val mainView: View
    fun isEmpty(): Boolean

    fun initViews(view: View)
    fun refreshNoticeList(list: NoticeListModel)
    fun addNoticeList(list: NoticeListModel)
    fun showEmptyView()
    fun hideEmptyView()
    fun translateCommunityMessage(communityNo: Int, parent: Int)
    fun translateCommunityLike(messageNo: Int)
    fun showLoadingView()
    fun hideLoadingView()
    fun showError(t: Throwable)
}
