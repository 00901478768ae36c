/*
 * Groups the user's data, community list and settings into one immutable value with structural
 * equality.
 */
package com.abc.kamacho.domain.model.session

import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.model.mydata.MyDataModel
import com.abc.kamacho.domain.model.setting.SettingModel

data class LoginModel(
    val myData:MyDataModel,
    val communityList: CommunityListModel,
    val setting:SettingModel
)
