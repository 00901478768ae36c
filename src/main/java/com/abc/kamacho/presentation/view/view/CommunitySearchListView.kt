/*
 * Screen contract for community search results. It adds community list models to its grid adapter,
 * shows a title, loading and errors, and opens a community detail by number.
 */
package com.abc.kamacho.presentation.view.view

import android.view.View
import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.presentation.view.adapter.CommunityGridAdapter

interface CommunitySearchListView {
    fun addCommunityList(list: CommunityListModel)
    val communityGridAdapter: CommunityGridAdapter
    val mainView: View
    fun hideLoadingView()
    fun initToolbar()
    fun initViews()
    fun showError(t: Throwable)
    fun showLoadingView()
    fun showTitle(title: String)
    fun translateCommunityDetail(communityNo: Int)
}
