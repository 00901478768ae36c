/*
 * Contract for a screen to pass lifecycle events, name edits and the save tap onward.
 */
package com.abc.kamacho.presentation.presenter.mypage

import android.os.Bundle

interface EditNamePresenter {

    fun onCreate(savedInstanceState: Bundle?)

    fun onResume()

    fun onPause()

    fun onDestroy()

    fun onNameTextChanged(s: CharSequence, count: Int)

    fun onClickSettingButton(name: String)

}
