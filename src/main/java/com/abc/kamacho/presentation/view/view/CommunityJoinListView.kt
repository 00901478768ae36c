/*
 * Screen contract that adds community list models to a view backed by a grid adapter. It also
 * shows loading and errors, and opens a community detail by number.
 */
package com.abc.kamacho.presentation.view.view

import android.view.View
import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.presentation.view.adapter.CommunityGridAdapter

interface CommunityJoinListView {
    fun addCommunityList(list: CommunityListModel)
    val communityGridAdapter: CommunityGridAdapter
    val mainView: View
    fun hideLoadingView()
    fun initToolbar()
    fun initViews()
    fun showError(t: Throwable)
    fun showLoadingView()
    fun translateCommunityDetail(communityNo: Int)
}
