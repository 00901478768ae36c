/*
 * Declares a user-list screen's presenter events: lifecycle, refresh, item taps, and reaching the
 * bottom for paging.
 */
package com.abc.kamacho.presentation.presenter.profile

import android.os.Bundle

import com.abc.kamacho.domain.model.profile.ListUserModel

/**
 * 유저 목록 전환을 구현합니다.
 */
interface UserListPresenter {

    fun onCreate(savedInstanceState: Bundle?)

    fun onDestroy()

    fun onRefresh()

    fun onClickUserItem(user: ListUserModel)

    fun onScrollListBottom(offset: Int)

}
