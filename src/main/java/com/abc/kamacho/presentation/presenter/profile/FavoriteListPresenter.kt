/*
 * Declares the events a favorites-list screen sends to its presenter: lifecycle, taps and long
 * presses on users, confirming removal, and reaching the list bottom.
 */
package com.abc.kamacho.presentation.presenter.profile

import android.os.Bundle

import com.abc.kamacho.domain.model.profile.FavoriteUserModel

/**
 * 유저 프로필의 좋아요 목록 전환을 구현합니다.
 */
interface FavoriteListPresenter {

    fun onCreate(savedInstanceState: Bundle?)

    fun onDestroy()

    fun onClickUserItem(user: FavoriteUserModel)

    fun onClickFavoriteRemoveButton()

    fun onLongClickUserItem(user: FavoriteUserModel)

    fun onScrollListBottom(offset: Int)

}
