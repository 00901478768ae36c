/*
 * Declares profile data calls, each returning a Single of a domain model. edit and editImage take
 * the same ProfileEditParam, so the caller picks the method by what the request body must be.
 * communityJoin returns a CommunityListModel.
 */
package com.abc.kamacho.data.datasource.api.profile

import com.abc.kamacho.data.entity.param.ProfileCommunityParam
import com.abc.kamacho.data.entity.param.ProfileEditParam
import com.abc.kamacho.data.entity.param.ProfileListParam
import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.model.profile.ListUserListModel
import com.abc.kamacho.domain.model.profile.ProfileEditModel
import com.abc.kamacho.domain.model.profile.UserModel

import io.reactivex.Single

interface ProfileApi {

    fun profile(userNo: Int): Single<UserModel>

    fun list(param: ProfileListParam): Single<ListUserListModel>

    fun edit(param: ProfileEditParam): Single<ProfileEditModel>

    fun editImage(param: ProfileEditParam): Single<ProfileEditModel>

    fun communityJoin(param: ProfileCommunityParam): Single<CommunityListModel>
}
