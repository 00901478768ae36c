/*
 * Declares profile operations that each emit one result through a Single: editing, joining a
 * community, loading one user, and listing users.
 */
package com.abc.kamacho.domain.repository.profile

import com.abc.kamacho.data.entity.param.ProfileCommunityParam
import com.abc.kamacho.data.entity.param.ProfileEditParam
import com.abc.kamacho.data.entity.param.ProfileListParam
import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.model.profile.ListUserListModel
import com.abc.kamacho.domain.model.profile.ProfileEditModel
import com.abc.kamacho.domain.model.profile.UserModel
import io.reactivex.Single

/**
 * プロフィール Repository
 */
interface ProfileRepository {

    fun edit(param: ProfileEditParam): Single<ProfileEditModel>

    /**
     * Yields a CommunityListModel, so the caller receives community list data rather than a
     * profile after the call.
     */
    fun communityJoin(param: ProfileCommunityParam): Single<CommunityListModel>

    /**
     * Takes the user number directly, while the other three methods take a param object.
     */
    fun profile(userNo: Int): Single<UserModel>

    fun list(param: ProfileListParam): Single<ListUserListModel>
}
