/*
 * Builds a SignupModel from a signup response: the access token is passed through and the user's
 * profile is assembled into a MyDataModel.
 */
package com.abc.kamacho.data.entity.mapper.session

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.response.SignupEntity
import com.abc.kamacho.domain.model.mydata.MyDataModel
import com.abc.kamacho.domain.model.session.SignupModel
import com.abc.kamacho.domain.value.AgeValue
import com.abc.kamacho.domain.value.TimeValue

class SignupMapper: EntityMapper<SignupEntity, SignupModel> {
    override fun map(source: SignupEntity): SignupModel {
        // Fields not read from the source take fixed values: age is AgeValue.NotSet, isBanned is
        // false, and loginTime reuses entryTime, so both times start out equal.
        return SignupModel(
            accessToken = source.accessToken,
            myData = MyDataModel(
                userNo = source.userNo,
                name = source.name,
                iconUrl = source.iconUrl,
                headerImageUrl = "",
                comment = source.comment,
                age = AgeValue.NotSet,
                loginTime = TimeValue(source.entryTime),
                entryTime = TimeValue(source.entryTime),
                isBanned = false
            )
        )
    }
}
