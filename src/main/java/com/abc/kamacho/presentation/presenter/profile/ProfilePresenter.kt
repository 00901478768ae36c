/*
 * Declares the events a user profile screen sends to its presenter. These include lifecycle and
 * state saving, community taps, app bar scrolling, and message, favorite, block and report
 * actions. Inheriting DialogCallbackListener means implementers also receive confirm dialog
 * callbacks.
 */
package com.abc.kamacho.presentation.presenter.profile

import android.os.Bundle
import android.support.design.widget.AppBarLayout

import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.presentation.view.dialog.AbsConfirmDialog

/**
 * 유저 프로필을 구현합니다.
 */
interface ProfilePresenter : AbsConfirmDialog.DialogCallbackListener {

    fun onCreate(savedInstanceState: Bundle?)

    fun onSaveInstanceState(outState: Bundle?)

    fun onResume()

    fun onPause()

    fun onDestroy()

    fun onClickCommunityItem(community: CommunityModel)

    fun onClickCommunityJoinList()

    fun onClickHeaderButton()

    fun onClickIconButton()

    /**
     * Reports AppBarLayout offset changes, where verticalOffset is zero when fully expanded and
     * negative while collapsing.
     */
    fun onAppBarLayoutOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int)

    fun onClickMessageButton()

    fun onClickFavoriteButton()

    fun onClickFavoriteAddButton()

    fun onClickBlockButton()

    fun onClickReportButton()

    fun onClickReportSendButton()

    fun onClickBlockSendButton()
}
