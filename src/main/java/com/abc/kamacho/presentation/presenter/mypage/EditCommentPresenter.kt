/*
 * Contract through which a screen passes its lifecycle callbacks, comment text changes and save
 * tap to the presenter.
 */
package com.abc.kamacho.presentation.presenter.mypage

import android.os.Bundle

interface EditCommentPresenter {

    fun onCreate(savedInstanceState: Bundle?)

    fun onResume()

    fun onPause()

    fun onDestroy()

    fun onCommentTextChanged(s: CharSequence, count: Int)

    fun onClickSettingButton(comment: String)

}
