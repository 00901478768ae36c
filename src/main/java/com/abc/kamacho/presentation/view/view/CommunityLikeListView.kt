/*
 * Screen contract for a list of community like users. It can add or replace user lists, report
 * whether the list is empty, return the last user and update a message. It navigates to a profile
 * or to a thread.
 */
package com.abc.kamacho.presentation.view.view

import android.view.View
import com.abc.kamacho.domain.model.community.CommunityLikeUserListModel
import com.abc.kamacho.domain.model.community.CommunityLikeUserModel
import com.abc.kamacho.domain.model.community.CommunityMessageModel
import com.abc.kamacho.presentation.view.dialog.AbsConfirmDialog

interface CommunityLikeListView : AbsConfirmDialog.DialogCallbackListener {
    fun addUserList(list: CommunityLikeUserListModel)
    /**
     * Returns a non-null user, so what happens on an empty list is left to the implementer.
     */
    fun getLastUser(): CommunityLikeUserModel
    fun getMainView(): View
    fun hideLoadingView()
    fun initToolbar()
    fun initViews()
    fun isEmpty(): Boolean
    /**
     * Replaces the users shown, whereas addUserList adds to them.
     */
    fun refreshUserList(list: CommunityLikeUserListModel)
    fun showError(t: Throwable)
    fun showLoadingView()
    fun translateProfile(userNo: Int)
    fun translateThread(communityNo: Int, parentNo: Int)
    fun updateCommunityMessage(message: CommunityMessageModel)
}
