/*
 * Declares what a profile screen must offer to the code that drives it. That code can set up the
 * toolbar and views, show a user and their community list, switch loading, ad and message-button
 * state, and open report, block and favorite confirm dialogs. The translate methods move to other
 * screens, given a user number, community number, message box or icon URL. Extending
 * DialogCallbackListener lets the same object take the results of those confirm dialogs.
 */
package com.abc.kamacho.presentation.view.view

import android.view.View
import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.model.message.MessageBoxModel
import com.abc.kamacho.domain.model.profile.UserModel
import com.abc.kamacho.presentation.view.dialog.AbsConfirmDialog

interface ProfileView : AbsConfirmDialog.DialogCallbackListener {
    val mainView: View
    fun initToolbar()
    fun showToolbar()
    fun hideToolbar()
    fun showProfile(user: UserModel)
    fun initViews()
    fun showCommunity(communityList: CommunityListModel)
    fun showLoadingView()
    fun hideLoadingView()
    fun showError(e: Throwable)
    fun translateCommunityJoinList(userNo: Int)
    fun translateCommunityDetail(communityNo: Int)
    fun translateMessage(messageBoxModel: MessageBoxModel)
    fun showReportDialog(name: String)
    fun showBlockDialog(name: String)
    fun showFavoriteDialog(name: String)
    fun showMessageButton()
    fun hideMessageButton()
    fun showAd()
    fun showMessageButtonText(text: String)
    fun translateExpandIcon(iconUrl: String)
}
