/*
 * Contract for the community member screen's presenter: lifecycle callbacks, a tap on a user, and
 * scroll-to-bottom paging with an offset that the caller supplies.
 */
package com.abc.kamacho.presentation.presenter.community

import android.os.Bundle

import com.abc.kamacho.domain.model.community.CommunityUserModel

interface CommunityMemberPresenter {

    fun onCreate(savedInstanceState: Bundle?)

    fun onResume()

    fun onPause()

    fun onDestroy()

    fun onSaveInstanceState(outState: Bundle?)

    fun onClickUserItem(user: CommunityUserModel)

    fun onScrollListBottom(offset: Int)
}
