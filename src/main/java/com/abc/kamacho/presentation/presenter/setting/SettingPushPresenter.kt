/*
 * Declares what a push-notification settings screen calls on its presenter: lifecycle events and
 * the save button.
 */
package com.abc.kamacho.presentation.presenter.setting

import android.os.Bundle

interface SettingPushPresenter {
    fun onCreate(savedInstanceState: Bundle?)
    fun onResume()
    fun onPause()
    fun onDestroy()
    fun onClickSettingButton(isMessage: Boolean, isCommunityMessage: Boolean, isCommunityLike: Boolean, isVibrate: Boolean)
}
