/*
 * Pairs an access token with the user's data in one immutable value.
 */
package com.abc.kamacho.domain.model.session

import com.abc.kamacho.domain.model.mydata.MyDataModel

data class SignupModel(
    val accessToken:String,
    val myData: MyDataModel
)
