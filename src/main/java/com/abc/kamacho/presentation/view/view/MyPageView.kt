/*
 * Contract for the user's own page: it shows the profile, header banner, communities and settings,
 * offers age and direct message dialogs, and opens community screens, name editing and image
 * pickers for icon and header.
 */
package com.abc.kamacho.presentation.view.view

import android.view.View

import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.model.mydata.MyDataModel
import com.abc.kamacho.domain.model.setting.SettingModel
import com.abc.kamacho.domain.value.AgeValue
import com.abc.kamacho.presentation.view.dialog.AbsConfirmDialog

/**
 * Inheriting AbsConfirmDialog.DialogCallbackListener adds its members to those an implementer must
 * provide.
 */
interface MyPageView : AbsConfirmDialog.DialogCallbackListener {
    val mainView: View
    fun initViews(view: View)
    fun showProfile(user: MyDataModel)
    fun showHeaderBannar(url: String)
    fun showEditAgeDialog(age: AgeValue)
    fun showEditDirectMessageDialog(flag: Boolean)
    fun showCommunity(list: CommunityListModel)
    fun showSetting(setting: SettingModel)
    fun translateMyCommunityList(userNo: Int)
    fun translateCommunityDetail(communityNo: Int)
    fun translateEditName()
    fun translatePickImageIcon()
    fun translatePickImageHeader()
    fun showLoadingView()
    fun hideLoadingView()
    fun showError(t: Throwable)
}
