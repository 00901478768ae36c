/*
 * Declares the presenter for a greeting user list screen: lifecycle and save-state callbacks,
 * refresh and end-of-list paging, user, icon and comment clicks, and the current user's myData.
 */
package com.abc.kamacho.presentation.presenter.now

import android.os.Bundle

import com.abc.kamacho.domain.model.mydata.MyDataModel
import com.abc.kamacho.domain.model.profile.GreetingUserModel

/**
 * ２階一覧画面 Presenter
 */
interface GreetingListPresenter {
    val myData: MyDataModel

    fun onCreate(savedInstanceState: Bundle?)
    fun onDestroy()
    fun onResume()
    fun onRefresh()
    fun onClickEmptyCommunityTutorialButton()
    fun onClickGreeting()
    fun onClickUserItem(user: GreetingUserModel)
    fun onClickUserItemIcon(user: GreetingUserModel)
    fun onClickEditComment()
    fun onScrollListBottom()
    fun onSaveInstanceState(outState: Bundle?)
}
