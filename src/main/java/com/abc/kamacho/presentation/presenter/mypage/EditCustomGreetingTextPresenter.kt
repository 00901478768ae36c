/*
 * Contract through which a screen passes its lifecycle callbacks, message text changes and save
 * tap to the presenter.
 */
package com.abc.kamacho.presentation.presenter.mypage

import android.os.Bundle

interface EditCustomGreetingTextPresenter {

    fun onCreate(savedInstanceState: Bundle?)

    fun onResume()

    fun onPause()

    fun onDestroy()

    fun onMessageTextChanged(s: CharSequence, count: Int)

    fun onClickSettingButton(message: String)

}
