/*
 * Hosts the screen for editing a name, holding only view wiring while an injected
 * EditNamePresenter does the logic. In onCreate the layout is inflated, the Kodein injector is
 * filled and only then is the presenter called, since the presenter property cannot be read before
 * inject(). The activity is handed to the presenter module as the view, so the presenter can drive
 * the UI through the EditNameView methods. Lifecycle callbacks are forwarded to the presenter.
 * Between onStart and onStop the activity is also subscribed on the default EventBus, turning
 * incoming message events into snackbars.
 */
package com.abc.kamacho.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View

import com.abc.kamacho.R
import com.abc.kamacho.di.module.presenter.profile.editNamePresenterModule
import com.abc.kamacho.domain.event.GcmCommunityLikeEvent
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.event.GcmMessageEvent
import com.abc.kamacho.presentation.presenter.mypage.EditNamePresenter
import com.abc.kamacho.presentation.view.dialog.ProgressDialog
import com.abc.kamacho.presentation.view.view.EditNameView
import com.abc.kamacho.util.ErrorHandlingHelper
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.instance

import kotlinx.android.synthetic.main.activity_editname.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class EditNameActivity : AppCompatActivity(), EditNameView {
    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, EditNameActivity::class.java)
        }
    }

    override fun getMainView(): View {
        return rootLayout
    }

    /**
     * The presenter below resolves from this injector, so it only works once inject() has run in
     * onCreate.
     */
    private val injector = KodeinInjector()

    private val presenter: EditNamePresenter by injector.instance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_editname)

        // The module is built with this activity in two of its arguments. allowOverride = false
        // makes any binding that clashes with one already in appKodein an error instead of a
        // silent replacement.
        injector.inject(Kodein {
            extend(appKodein())
            import(editNamePresenterModule(this@EditNameActivity, this@EditNameActivity), allowOverride = false)
        })

        // Called after setContentView and injection, so the presenter finds both the views and its
        // own dependencies ready.
        presenter.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop limits snackbar events to when the
        // screen is visible; both calls must stay paired.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun initViews() {
        nameEditText.addTextChangedListener(NameTextWatcher())

        settingButton.setOnClickListener {
            // Surrounding whitespace is trimmed before submitting, so "  Ken " is sent as "Ken"
            // and a name of only spaces arrives empty.
            val name: String = nameEditText.text.toString()
            presenter.onClickSettingButton(name.trim())
        }
    }

    override fun initToolbar() {
        setSupportActionBar(toolbar)
        // Non-null assertion relies on setSupportActionBar having run on the line above.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow finishes this activity, returning to whatever started it rather than to
            // a declared parent.
            android.R.id.home -> {
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun showName(name: String) {
        nameEditText.setText(name)
    }

    override fun showNameCount(count: Int) {
        nameCountTextView.text = count.toString()

        // A negative count such as -3 is shown as "-3" in red; zero and above use the hint colour.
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

    override fun translateFinish() {
        finish()
    }

    @Subscribe
    fun onGcmMessageEvent(event: GcmMessageEvent) {
        val snackbar: Snackbar = Snackbar.make(getMainView(), event.message, Snackbar.LENGTH_LONG)

        // Reply opens the direct message screen for the sender's userNo.
        snackbar.setAction(R.string.button_reply, {
            startActivity(MessageActivity.createIntent(this@EditNameActivity, event.userNo))
        })
        snackbar.show()
    }

    @Subscribe
    fun onGcmCommunityMessageEvent(event: GcmCommunityMessageEvent) {
        val snackbar: Snackbar = Snackbar.make(getMainView(), event.message, Snackbar.LENGTH_LONG)

        snackbar.setAction(R.string.button_reply, {
            startActivity(CommunityMessageThreadActivity.createIntent(this@EditNameActivity, event.communityNo, event.parent))
        })
        snackbar.show()
    }

    @Subscribe
    fun onGcmCommunityLikeEvent(event: GcmCommunityLikeEvent) {
        // Like notifications offer no action, so only a short snackbar is shown.
        val snackbar: Snackbar = Snackbar.make(getMainView(), event.message, Snackbar.LENGTH_SHORT)
        snackbar.show()
    }

    inner class NameTextWatcher: TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // count is the number of characters inserted by this edit, not the total length:
            // pasting "abc" gives 3 and a deletion gives 0. The non-null assertion relies on
            // EditText always passing the text.
            presenter.onNameTextChanged(s!!, count)
        }
    }
}
