/*
 * Contract for a greeting user list: lists are refreshed or appended, the user's own data and an
 * Int greeting progress are shown, and a user number opens a profile or message screen.
 */
package com.abc.kamacho.presentation.view.view

import android.view.View

import com.abc.kamacho.domain.model.mydata.MyDataModel
import com.abc.kamacho.domain.model.profile.GreetingUserListModel
import com.abc.kamacho.presentation.view.dialog.AbsConfirmDialog

interface GreetingListView : AbsConfirmDialog.DialogCallbackListener {
    val mainView: View
    /**
     * Reports whether the list has entries; the contract gives no way to read the entries
     * themselves.
     */
    fun isEmpty(): Boolean
    fun initViews(view: View)
    fun refreshUserList(list: GreetingUserListModel)
    fun addUserList(list: GreetingUserListModel)
    fun updateRecyclerView()
    fun updateMyData(myData: MyDataModel)
    fun updateGreetingProgress(time: Int)
    fun translateEditComment()
    fun translateProfile(userNo: Int)
    fun translateMessage(userNo: Int)
    fun showEmptyCommunityTutorialDialog()
    fun showLoadingView()
    fun hideLoadingView()
    fun showError(t: Throwable)
}
