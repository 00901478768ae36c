/*
 * Declares what a user list screen must offer: two ways to apply a loaded page of users, loading
 * and error display, and opening a user's profile by number.
 */
package com.abc.kamacho.presentation.view.view

import android.view.View
import com.abc.kamacho.domain.model.profile.ListUserListModel

interface UserListView {
    val mainView: View
    fun initToolbar()
    fun addUserList(body: ListUserListModel)
    fun refreshUserList(body: ListUserListModel)
    fun initViews()
    fun showError(e: Throwable)
    fun hideLoadingView()
    fun showLoadingView()
    fun translateProfile(userNo: Int)
}
