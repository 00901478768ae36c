/*
 * Screen contract for a community's message board, much like CommunityMessageThreadView. Besides
 * adding or replacing message lists and toggling the post, empty and loading views, it can show or
 * hide the toolbar and show join or remove buttons. It can also open the member screen with a
 * CommunityModel and open a thread by community number and parent number.
 */
package com.abc.kamacho.presentation.view.view

import android.view.View
import com.abc.kamacho.domain.model.community.CommunityMessageListModel
import com.abc.kamacho.domain.model.community.CommunityMessageModel
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.presentation.view.dialog.AbsConfirmDialog

/**
 * Also receives confirm-dialog callbacks from AbsConfirmDialog.
 */
interface CommunityMessageView : AbsConfirmDialog.DialogCallbackListener {
    fun addMessageList(list: CommunityMessageListModel)
    fun getLastMessage(): CommunityMessageModel
    /**
     * The root view is a property here, while the thread screen exposes it through getMainView().
     */
    val mainView: View
    fun getMessage(position: Int): CommunityMessageModel
    fun getTopMessage(): CommunityMessageModel
    fun hideCloseViewButton()
    fun hideEmptyView()
    fun hideLoadingDialog()
    fun hideLoadingView()
    fun hidePostFloatingButton()
    fun hidePostLayout()
    fun hidePostPartnerName()
    fun hideToolbar()
    fun initToolbar()
    fun initViews()
    fun isEmpty(): Boolean
    fun refreshMessageList(list: CommunityMessageListModel)
    fun setEditPost(message: String?)
    fun showBlockDialog(name: String)
    fun showCloseViewButton()
    fun showCommunity(community: CommunityModel)
    fun showEmptyView()
    fun showError(t: Throwable)
    fun showFavoriteDialog(name: String)
    fun showJoinButton()
    fun showLoadingDialog()
    fun showLoadingView()
    fun showPostCount(count: Int)
    fun showPostFloatingButton()
    fun showPostLayout()
    fun showPostPartnerName(name: String)
    fun showRemoveButton()
    fun showReportDialog(name: String)
    fun showReviewDialog()
    fun showScrollHistory(position: Int)
    fun showScrollTop()
    fun showToolbar()
    fun translateCommunityLike(messageNo: Int)
    fun translateFinish()
    fun translateMember(community: CommunityModel)
    fun translateMessage(userNo: Int)
    fun translateProfile(userNo: Int)
    /**
     * Both numbers are needed, since a thread is addressed by its community number together with
     * its parent number.
     */
    fun translateThread(communityNo: Int, parentNo: Int)
    fun updateRecyclerView()
}
