/*
 * Screen contract for the community top screen. It shows category and top lists, a search count
 * and a create button. It also loads and shows rewarded ads, along with the related dialogs and
 * the dialogs for when creation is not allowed.
 */
package com.abc.kamacho.presentation.view.view

import android.view.View
import com.abc.kamacho.domain.model.community.CommunityTopListModel
import com.abc.kamacho.presentation.view.dialog.AbsConfirmDialog

interface CommunityTopView : AbsConfirmDialog.DialogCallbackListener {
    val mainView: View
    fun hideLoadingView()
    /**
     * Unlike the other screens here, view setup is handed the View to initialize.
     */
    fun initViews(view: View)
    fun loadRewardedAd()
    fun showCanNotCreateDelayDialog()
    fun showCanNotCreateDialogFirstday()
    fun showCategoryList()
    fun showCreateButton()
    fun showEmptyCommunityTutorialDialog()
    fun showError(t: Throwable)
    fun showLoadingView()
    fun showRewardedAd()
    fun showRewardedDialog()
    fun showSearchCount(count: Int)
    fun showStartRewardedDialog()
    fun translateCommunityCreate()
    fun translateCommunityDetail(communityNo: Int)
    fun translateCommunityList(category: Int)
    fun translateCommunitySearch(word: String)
    fun updateRecyclerView(list: CommunityTopListModel)
}
