/*
 * Declares the events a like-list screen passes to its presenter: creation, destruction, taps on a
 * user or header message, refresh, and reaching the list bottom.
 */
package com.abc.kamacho.presentation.presenter.community

import android.os.Bundle

import com.abc.kamacho.domain.model.community.CommunityLikeUserModel
import com.abc.kamacho.domain.model.community.CommunityMessageModel

interface CommunityLikeListPresenter {

    fun onCreate(savedInstanceState: Bundle?)

    fun onDestroy()

    fun onClickUserItem(user: CommunityLikeUserModel)
    fun onClickHeaderItem(message: CommunityMessageModel)

    fun onRefresh()
    fun onScrollListBottom()
}
