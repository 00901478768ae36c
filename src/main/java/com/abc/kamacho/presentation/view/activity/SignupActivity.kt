/*
 * Sign-up screen: the user picks a square-cropped icon, types a name with a live
 * remaining-character count, can open the user or privacy policy pages, and submits. It uses the
 * same pattern as the other screens. A per-activity Kodein injector builds SignupPresenter, the
 * activity forwards lifecycle, state saving, activity results and UI events to it, and the
 * presenter drives the screen back through SignupView callbacks. Picking an icon is a round trip:
 * translatePickImage launches the cropper, its result returns through onActivityResult to the
 * presenter, which can then call showIcon.
 */
package com.abc.kamacho.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.abc.kamacho.R
import com.abc.kamacho.di.module.presenter.signup.signupPresenterModule
import com.abc.kamacho.presentation.presenter.signup.SignupPresenter
import com.abc.kamacho.presentation.view.dialog.ProgressDialog
import com.abc.kamacho.presentation.view.view.SignupView
import com.abc.kamacho.util.ErrorHandlingHelper
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.android.appKodein
import com.theartofdev.edmodo.cropper.CropImage
import kotlinx.android.synthetic.main.activity_signup.*

class SignupActivity : AppCompatActivity(), SignupView {

    companion object {
        @JvmStatic fun createIntent(context: Context): Intent {
            return Intent(context, SignupActivity::class.java)
        }
    }

    // Forwards every edit of the name field to the presenter along with count, the number of
    // characters just inserted. For example, typing one letter gives 1, pasting "abc" gives 3, and
    // a deletion gives 0. The before and after hooks stay empty.
    inner class nameTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            presenter.onNameTextChanged(s!!, count)
        }
    }

    private val injector = KodeinInjector()
    private val presenter: SignupPresenter by injector.instance()

    override val mainView: View
        get() = rootLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)
        // The app-wide graph plus this screen's presenter bindings
        injector.inject(Kodein {
            extend(appKodein())
            import(signupPresenterModule(this@SignupActivity, this@SignupActivity))
        })
        presenter.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // Called after super, so the presenter writes its entries into the same bundle the
        // framework just filled.
        presenter.onSaveInstanceState(outState)
    }

    override fun initToolbar() {
    }

    override fun initViews() {
        // A single watcher instance is attached; calling initViews again would add another and
        // double the callbacks.
        nameEditText.addTextChangedListener(nameTextWatcher())
        iconImageView.setOnClickListener {
            presenter.onClickIconEditButton()
        }
        signupButton.setOnClickListener {
            // The name is trimmed before submission, so " abc " is sent as "abc"; the live count
            // still sees the untrimmed text.
            presenter.onClickSignupButton(nameEditText.text.toString().trim())
        }
        userPolicyTextView.setOnClickListener {
            presenter.onClickUserPolicyButton()
        }
        privacyPolicyTextView.setOnClickListener {
            presenter.onClickPrivacyPolicyButton()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, including the cropper's, is handed to the presenter, which must tell them
        // apart by requestCode.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun showIcon(icon: Bitmap) {
        iconImageView.setImageBitmap(icon)
    }

    // Shows the presenter's number as is. Only values below zero turn red, so -2 is red while 0
    // and 5 use the hint colour.
    override fun showNameCount(count: Int) {
        nameCountTextView.text = count.toString()
        if (count < 0) {
            nameCountTextView.setTextColor(ContextCompat.getColor(this, R.color.text_red))
        } else {
            nameCountTextView.setTextColor(ContextCompat.getColor(this, R.color.text_black_hint))
        }
    }

    override fun showLoadingView() {
        ProgressDialog.show(supportFragmentManager)
    }

    override fun hideLoadingView() {
        ProgressDialog.dismiss(supportFragmentManager)
    }

    override fun showError(t: Throwable) {
        ErrorHandlingHelper.handlingError(this, t)
    }

    override fun translateUserPolicy() {
        // WebViewActivity gets a localized title and a fixed key naming which policy page to load.
        startActivity(WebViewActivity.createIntent(this, getString(R.string.title_userpolicy), "userpolicy"))
    }

    override fun translatePrivacyPolicy() {
        startActivity(WebViewActivity.createIntent(this, getString(R.string.title_privacypolicy), "privacypolicy"))
    }

    override fun translateMain() {
        // Finishing here drops sign-up from the back stack, so pressing back from the main tabs
        // does not return to it.
        startActivity(MainTabActivity.createIntent(this))
        finish()
    }

    override fun translatePickImage() {
        // With no source URI the cropper first lets the user pick an image. The 1:1 ratio forces a
        // square crop, and start(this) delivers the result to this activity's onActivityResult.
        CropImage.activity()
                .setAspectRatio(1, 1)
                .start(this)
    }
}
