/*
 * Declares the lifecycle, community-tap and end-of-list calls that a community search results
 * screen sends to its presenter.
 */
package com.abc.kamacho.presentation.presenter.community

import android.os.Bundle

import com.abc.kamacho.domain.model.community.CommunityModel

interface CommunitySearchListPresenter {

    fun onCreate(savedInstanceState: Bundle?)
    fun onResume()
    fun onPause()
    fun onSaveInstanceState(outState: Bundle?)
    fun onDestroy()
    fun onClickCommunityItem(community: CommunityModel)
    fun onScrollListBottom()
}
