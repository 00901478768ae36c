/*
 * Screen contract for a titled community grid. It adds community list models to its grid adapter,
 * shows loading, errors and a title, and opens a community detail by number.
 */
package com.abc.kamacho.presentation.view.view

import android.view.View
import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.presentation.view.adapter.CommunityGridAdapter

interface CommunityListView {
    fun addCommunityList(list: CommunityListModel)
    val communityGridAdapter: CommunityGridAdapter
    fun getMainView(): View
    fun hideLoadingView()
    fun initToolbar()
    fun initViews()
    fun showError(t: Throwable)
    fun showLoadingView()
    fun showTitle(title: String)
    fun translateCommunityDetail(communityNo: Int)
}
