/*
 * Contract for the message box screen: it shows or hides an empty view, switches between presenter
 * modes, confirms deletes through dialogs, and opens a message, profile or push settings.
 */
package com.abc.kamacho.presentation.view.view

import android.view.View

import com.abc.kamacho.domain.model.message.MessageBoxListModel
import com.abc.kamacho.domain.model.message.MessageBoxModel
import com.abc.kamacho.presentation.presenter.message.MessageBoxPresenterImpl
import com.abc.kamacho.presentation.view.dialog.AbsConfirmDialog

interface MessageBoxView : AbsConfirmDialog.DialogCallbackListener {
    val mainView: View
    /**
     * The selection to delete is read from the view as a MessageBoxListModel, not passed in by the
     * caller.
     */
    fun getDeleteItems(): MessageBoxListModel

    fun initViews(view: View)
    fun showEmptyView()
    fun hideEmptyView()
    /**
     * Mode is nested in MessageBoxPresenterImpl, so this contract depends on that class.
     */
    fun setMode(mode: MessageBoxPresenterImpl.Mode)
    fun showConfirmSelectDeleteDialog()
    fun showConfirmDeleteDialog()
    fun updateRecyclerView()
    fun translateMessage(model: MessageBoxModel)
    fun updateMessageBox(list: MessageBoxListModel)
    fun translateProfile(userNo: Int)
    fun translateSettingPush()
    fun showLoadingView()
    fun hideLoadingView()
    fun showError(t: Throwable)
}
