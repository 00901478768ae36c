/*
 * Screen for viewing and changing push notification preferences: three notification kinds plus
 * vibration. A per-activity Kodein injector builds the presenter. The activity forwards its
 * lifecycle calls and the settings button's checkbox snapshot to the presenter. The presenter
 * answers through the SettingPushView callbacks to fill the checkboxes, show loading or errors, or
 * close the screen. While started, the activity is also subscribed to the default EventBus and
 * turns incoming GCM events into snackbars, two of which offer a reply action that opens the
 * related conversation.
 */
package com.abc.kamacho.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.view.View
import com.abc.kamacho.R
import com.abc.kamacho.di.module.presenter.setting.settingPushPresenterModule
import com.abc.kamacho.domain.event.GcmCommunityLikeEvent
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.event.GcmMessageEvent
import com.abc.kamacho.presentation.presenter.setting.SettingPushPresenter
import com.abc.kamacho.presentation.view.dialog.ProgressDialog
import com.abc.kamacho.presentation.view.view.SettingPushView
import com.abc.kamacho.util.ErrorHandlingHelper
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.android.appKodein
import kotlinx.android.synthetic.main.activity_settingpush.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SettingPushActivity : AppCompatActivity(), SettingPushView {

    companion object {
        @JvmStatic fun createIntent(context: Context): Intent {
            return Intent(context, SettingPushActivity::class.java)
        }
    }

    private val injector = KodeinInjector()
    /**
     * Resolved from the injector, so it can only be read after injector.inject has run in
     * onCreate; any earlier access fails.
     */
    private val presenter: SettingPushPresenter by injector.instance()

    override val mainView: View
        get() = rootLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settingpush)
        // The app-wide graph plus this screen's presenter bindings
        injector.inject(Kodein {
            extend(appKodein())
            import(settingPushPresenterModule(this@SettingPushActivity, this@SettingPushActivity))
        })
        // Called after both setContentView and inject, so the presenter exists and the synthetic
        // view references used by the view callbacks already resolve.
        presenter.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregistration in onStop, so events are delivered only while
        // the screen is started and the bus never sees a second register call for the same
        // instance.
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
        settingButton.setOnClickListener {
            // Sends the current checkbox states in the order message, community message, community
            // like, vibrate; nothing is sent when a checkbox is toggled, only on this click.
            presenter.onClickSettingButton(pushMessageCheckBox.isChecked,
                pushCommunityMessageCheckBox.isChecked,
                pushCommunityLikeCheckBox.isChecked,
                vibrateCheckBox.isChecked)
        }
    }

    override fun initToolbar() {
        setSupportActionBar(toolbar)
        // Relies on setSupportActionBar having just installed the toolbar; the !! throws if no
        // action bar is present.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow simply finishes this activity rather than navigating to a parent.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Vibration is set separately through setVibrate; changing isChecked here sends nothing to the
     * presenter.
     */
    override fun setPushCheck(isMessage: Boolean, isCommunityMessage: Boolean, isCommunityLike: Boolean) {
        pushMessageCheckBox.isChecked = isMessage
        pushCommunityMessageCheckBox.isChecked = isCommunityMessage
        pushCommunityLikeCheckBox.isChecked = isCommunityLike
    }

    override fun setVibrate(isVibrate: Boolean) {
        vibrateCheckBox.isChecked = isVibrate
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
        Snackbar
            .make(mainView, event.message, Snackbar.LENGTH_LONG)
            .setAction(R.string.button_reply) {
                // Reply opens the direct message screen for the sender identified by userNo.
                startActivity(MessageActivity.createIntent(this, event.userNo))
            }
            .show()
    }

    @Subscribe
    fun onGcmCommunityMessageEvent(event: GcmCommunityMessageEvent) {
        Snackbar
            .make(mainView, event.message, Snackbar.LENGTH_LONG)
            .setAction(R.string.button_reply) {
                // Reply opens the community thread identified by communityNo and the parent
                // carried in the event.
                startActivity(CommunityMessageThreadActivity.createIntent(this, event.communityNo, event.parent))
            }
            .show()
    }

    @Subscribe
    fun onGcmCommunityLikeEvent(event: GcmCommunityLikeEvent) {
        // Like notifications are informational only: no action and a short duration.
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_SHORT).show()
    }
}
