/*
 * Presenter contract for the joined-community list: lifecycle and state saving forwarded from the
 * screen, a callback when the list is scrolled to its bottom, and item clicks carrying the
 * CommunityModel.
 */
package com.abc.kamacho.presentation.presenter.community

import android.os.Bundle

import com.abc.kamacho.domain.model.community.CommunityModel

interface CommunityJoinListPresenter {

    /** コンストラクタ代替 */
    fun onCreate(savedInstanceState: Bundle?)
    /** Resume時 */
    fun onResume()
    /** Pause時 */
    fun onPause()
    /** 破棄 */
    fun onDestroy()
    /** 状態保存 */
    fun onSaveInstanceState(outState: Bundle?)

    /** 一覧の最下部までスクロール時 */
    fun onScrollListBottom()

    /** 一覧クリック時 */
    fun onClickCommunityItem(community: CommunityModel)
}
