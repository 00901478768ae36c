/*
 * Delegates profile lookups, user lists, profile edits and community-join requests to ProfileApi,
 * returning its Singles as is. Only edit makes a choice: it picks the API call by whether the
 * param carries an image.
 */
package com.abc.kamacho.data.repository.profile

import com.abc.kamacho.data.datasource.api.profile.ProfileApi
import com.abc.kamacho.data.entity.param.ProfileCommunityParam
import com.abc.kamacho.data.entity.param.ProfileEditParam
import com.abc.kamacho.data.entity.param.ProfileListParam
import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.model.profile.ListUserListModel
import com.abc.kamacho.domain.model.profile.ProfileEditModel
import com.abc.kamacho.domain.model.profile.UserModel
import com.abc.kamacho.domain.repository.profile.ProfileRepository
import io.reactivex.Single

class ProfileRepositoryImpl(
        private val api: ProfileApi
) : ProfileRepository {
    override fun profile(userNo: Int): Single<UserModel> {
        return api.profile(userNo)
    }

    override fun list(param: ProfileListParam): Single<ListUserListModel> {
        return api.list(param)
    }

    override fun edit(param: ProfileEditParam): Single<ProfileEditModel> {
        // When param.image is null, the plain edit call is used. Any non-null image routes to
        // editImage, so a caller must set image to reach the image path.
        return if (param.image == null) {
            api.edit(param)
        } else {
            api.editImage(param)
        }
    }

    override fun communityJoin(param: ProfileCommunityParam): Single<CommunityListModel> {
        return api.communityJoin(param)
    }
}
