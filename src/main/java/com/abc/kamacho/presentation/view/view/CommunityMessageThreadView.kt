/*
 * Screen contract for a message thread within a community. Callers add or replace message lists
 * and read messages by position, from the top or from the end. They also toggle the post layout,
 * the floating button, the partner name, the empty view and the loading states, and open block,
 * favorite, report and review dialogs. Navigation goes to likes, messages, profiles or finishing.
 */
package com.abc.kamacho.presentation.view.view

import android.view.View
import com.abc.kamacho.domain.model.community.CommunityMessageListModel
import com.abc.kamacho.domain.model.community.CommunityMessageModel
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.presentation.view.dialog.AbsConfirmDialog

interface CommunityMessageThreadView : AbsConfirmDialog.DialogCallbackListener {
    fun addMessageList(list: CommunityMessageListModel)
    /**
     * The last message is a property here, while CommunityMessageView exposes it through a getter
     * function.
     */
    val lastMessage: CommunityMessageModel
    fun getMainView(): View
    /**
     * Looks up a message by its list position.
     */
    fun getMessage(position: Int): CommunityMessageModel
    fun getTopMessage(): CommunityMessageModel
    fun hideCloseViewButton()
    fun hideEmptyView()
    fun hideLoadingDialog()
    fun hideLoadingView()
    fun hidePostFloatingButton()
    fun hidePostLayout()
    fun hidePostPartnerName()
    fun initToolbar()
    fun initViews()
    fun isEmpty(): Boolean
    fun refreshMessageList(list: CommunityMessageListModel)
    /**
     * Accepts null text for the post editor.
     */
    fun setEditPost(message: String?)
    fun showBlockDialog(name: String)
    fun showCloseViewButton()
    fun showCommunity(community: CommunityModel)
    fun showEmptyView()
    fun showError(t: Throwable)
    fun showFavoriteDialog(name: String)
    fun showLoadingDialog()
    fun showLoadingView()
    fun showPostCount(count: Int)
    fun showPostFloatingButton()
    fun showPostLayout()
    fun showPostPartnerName(name: String)
    fun showReportDialog(name: String)
    fun showReviewDialog()
    fun showScrollHistory(position: Int)
    fun showScrollTop()
    fun translateCommunityLike(messageNo: Int)
    fun translateFinish()
    fun translateMessage(userNo: Int)
    fun translateProfile(userNo: Int)
    fun updateRecyclerView()
}
