/*
 * Screen contract for a community's members. It shows the community, adds user list models, shows
 * loading and errors, and opens a user profile by number.
 */
package com.abc.kamacho.presentation.view.view

import android.view.View
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.domain.model.community.CommunityUserListModel

interface CommunityMemberView {
    fun addUserList(list: CommunityUserListModel)
    val mainView: View
    fun hideLoadingView()
    fun initToolbar()
    fun initViews()
    fun showCommunity(community: CommunityModel)
    fun showError(t: Throwable)
    fun showLoadingView()
    fun translateProfile(userNo: Int)
}
