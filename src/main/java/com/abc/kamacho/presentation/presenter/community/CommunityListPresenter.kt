/*
 * Declares the events a community list screen passes to its presenter: lifecycle callbacks, state
 * saving, taps on a community, and reaching the list bottom.
 */
package com.abc.kamacho.presentation.presenter.community

import android.os.Bundle

import com.abc.kamacho.domain.model.community.CommunityModel

interface CommunityListPresenter {

    fun onCreate(savedInstanceState: Bundle?)

    fun onResume()

    fun onPause()

    fun onDestroy()

    fun onSaveInstanceState(outState: Bundle?)

    fun onClickCommunityItem(community: CommunityModel)

    fun onScrollListBottom()
}
