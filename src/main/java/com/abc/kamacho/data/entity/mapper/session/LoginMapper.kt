/*
 * Turns a login response into a LoginModel from three parts. Each raw community goes through a
 * CommunityMapper into a CommunityListModel. The user's own fields are copied into a MyDataModel,
 * with age and the two times wrapped in value types. The settings block is handed to a
 * SettingMapper. Both child mappers are created once per LoginMapper and reused on every map call.
 */
package com.abc.kamacho.data.entity.mapper.session

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.mapper.community.CommunityMapper
import com.abc.kamacho.data.entity.mapper.setting.SettingMapper
import com.abc.kamacho.data.entity.response.LoginEntity
import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.model.mydata.MyDataModel
import com.abc.kamacho.domain.model.session.LoginModel
import com.abc.kamacho.domain.value.AgeValue
import com.abc.kamacho.domain.value.TimeValue

/**
 * ログイン
 * [EntityMapper]
 */
class LoginMapper : EntityMapper<LoginEntity, LoginModel> {
    private val communityMapper: CommunityMapper = CommunityMapper()
    private val settingMapper: SettingMapper = SettingMapper()
    override fun map(source: LoginEntity): LoginModel {
        //コミュ
        val communities = CommunityListModel()
        // Adds one model per source community, in source order; an empty source list gives an
        // empty CommunityListModel.
        source.communities.forEach {
            communities.add(communityMapper.map(it))
        }
        //ユーザーデータ
        val myData = MyDataModel(
            userNo = source.userNo,
            name = source.name,
            comment = source.comment,
            iconUrl = source.iconUrl,
            headerImageUrl = source.headerImageUrl,
            age = AgeValue.fromValue(source.age),
            loginTime = TimeValue(source.loginTime),
            entryTime = TimeValue(source.entryTime),
            isBanned = source.isBanned
        )
        //その他設定
        val setting = settingMapper.map(source.setting)
        return LoginModel(
            myData = myData,
            communityList = communities,
            setting = setting
        )
    }

}
