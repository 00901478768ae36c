/*
 * Contract for a favorite user list: lists are appended, single users removed, removal is
 * confirmed through a dialog, and a user number opens a profile.
 */
package com.abc.kamacho.presentation.view.view

import android.view.View

import com.abc.kamacho.domain.model.profile.FavoriteUserListModel
import com.abc.kamacho.domain.model.profile.FavoriteUserModel
import com.abc.kamacho.presentation.view.dialog.AbsConfirmDialog

/**
 * Inheriting AbsConfirmDialog.DialogCallbackListener obliges any implementer to provide that
 * listener's members as well.
 */
interface FavoriteListView : AbsConfirmDialog.DialogCallbackListener {
    val mainView: View
    fun initToolbar()
    fun initViews()
    fun addUserList(list: FavoriteUserListModel)
    fun removeUser(user: FavoriteUserModel)
    fun translateProfile(userNo: Int)
    fun showRemoveFavoriteDialog(name: String)
    fun showLoadingDialog()
    fun hideLoadingDialog()
    fun showLoadingView()
    fun hideLoadingView()
    fun showError(t: Throwable)
}
