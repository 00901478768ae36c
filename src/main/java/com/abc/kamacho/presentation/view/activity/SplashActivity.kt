/*
 * Shows the splash layout, initializes mobile ads, and builds a per-screen Kodein container. The
 * container extends the application container and adds the splash presenter module, seeded with
 * any GCM payload from the launching intent. Control then passes to the presenter. The presenter
 * answers through SplashView: it can report an error, move on to signup, or move on to the main
 * tabs with the payload passed along.
 */
package com.abc.kamacho.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View

import com.abc.kamacho.R
import com.abc.kamacho.di.module.presenter.splash.splashPresenterModule
import com.abc.kamacho.domain.model.gcm.GcmModel
import com.abc.kamacho.presentation.presenter.splash.SplashPresenter
import com.abc.kamacho.presentation.view.view.SplashView
import com.abc.kamacho.util.ErrorHandlingHelper
import com.abc.kamacho.util.EventTracker
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.instance
import com.google.android.gms.ads.MobileAds
import kotlinx.android.synthetic.main.activity_splash.*

/**
 * スプラッシュ画面
 */
class SplashActivity : AppCompatActivity(), SplashView {

    // The injector stays empty until inject runs in onCreate, and presenter is resolved from it on
    // first access, so reading presenter before that point would fail.
    private val injector: KodeinInjector = KodeinInjector()
    private val presenter by injector.instance<SplashPresenter>()

    override val mainView: View
        get() = rootLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        MobileAds.initialize(this@SplashActivity, "ca-app-pub-0000000000000000~0000000000")

        // The GCM extra is set only by the two-argument createIntent. For an intent from the
        // one-argument form, getSerializableExtra yields null and the module receives null.
        injector.inject(Kodein {
            extend(appKodein())
            import(splashPresenterModule(this@SplashActivity, this@SplashActivity, intent.getSerializableExtra(EXTRA_GCM) as GcmModel?))
        })
        // Must come after inject, because this is the first access that resolves presenter from
        // the injector.
        presenter.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, not only on the first launch.
        EventTracker.send(this@SplashActivity, "SplashScreen", "launch")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun showError(t: Throwable) {
        ErrorHandlingHelper.handlingError(this@SplashActivity, t)
    }

    override fun translateSignup() {
        startActivity(SignupActivity.createIntent(this@SplashActivity))
        // finish takes the splash off the back stack, so Back from the next screen does not land
        // here again.
        finish()
    }

    override fun translateMain(gcm: GcmModel?) {
        // The GCM payload is handed on, so the main tabs can react to the notification that opened
        // the app.
        startActivity(MainTabActivity.createIntent(this@SplashActivity, gcm))
        finish()
    }

    companion object {
        private val EXTRA_GCM = "gcm"

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, SplashActivity::class.java)
        }

        @JvmStatic
        fun createIntent(context: Context, gcm: GcmModel): Intent {
            return Intent(context, SplashActivity::class.java).apply {
                // With CLEAR_TOP, if a SplashActivity is already in the task, the activities above
                // it are closed before this intent is delivered.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra(EXTRA_GCM, gcm)
            }
        }
    }
}
