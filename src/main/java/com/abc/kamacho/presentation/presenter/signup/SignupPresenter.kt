/*
 * Defines the calls a sign-up screen forwards to its presenter: lifecycle and activity-result
 * events, name edits, and clicks on the icon, sign-up and policy buttons.
 */
package com.abc.kamacho.presentation.presenter.signup

import android.content.Intent
import android.os.Bundle

interface SignupPresenter {
    fun onCreate(savedInstanceState: Bundle?)
    fun onDestroy()
    fun onSaveInstanceState(outState: Bundle?)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun onNameTextChanged(s: CharSequence, count: Int)
    fun onClickIconEditButton()
    fun onClickSignupButton(name: String)
    fun onClickUserPolicyButton()
    fun onClickPrivacyPolicyButton()
}
