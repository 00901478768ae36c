/*
 * Runs the main tabbed screen as the MainTabView for an injected MainTabPresenter. Lifecycle
 * callbacks, bottom-bar selections, options-menu clicks and EventBus events go to the presenter,
 * which calls back into the view methods here to swap fragments, set the title, open dialogs, load
 * interstitial ads and start other activities. The presenter can only be used after onCreate has
 * run the Kodein injection, so the injection must come before presenter.onCreate. The EventBus
 * handlers only receive events posted between onStart and onStop. A tab's id is used as both the
 * fragment array index and the bottom-navigation index, so those two orders must agree.
 */
package com.abc.kamacho.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.annotation.IdRes
import android.support.design.widget.FloatingActionButton
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.abc.kamacho.R
import com.abc.kamacho.di.module.presenter.main.mainTabPresenterModule
import com.abc.kamacho.domain.event.MessageBoxDeleteButtonShowEvent
import com.abc.kamacho.domain.event.TabBadgeEvent
import com.abc.kamacho.domain.event.TabChangeEvent
import com.abc.kamacho.domain.model.gcm.GcmModel
import com.abc.kamacho.domain.value.MainTabValue
import com.abc.kamacho.presentation.presenter.main.MainTabPresenter
import com.abc.kamacho.presentation.view.dialog.CommonConfirmDialog
import com.abc.kamacho.presentation.view.dialog.ProgressDialog
import com.abc.kamacho.presentation.view.fragment.CommunityTopFragment
import com.abc.kamacho.presentation.view.fragment.GreetingListFragment
import com.abc.kamacho.presentation.view.fragment.MessageBoxFragment
import com.abc.kamacho.presentation.view.fragment.MyPageFragment
import com.abc.kamacho.presentation.view.fragment.NoticeFragment
import com.abc.kamacho.presentation.view.view.MainTabView
import com.abc.kamacho.util.EventTracker
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.instance
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

import it.sephiroth.android.library.bottomnavigation.BottomNavigation

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MainTabActivity : AppCompatActivity(),
                        MainTabView {

    private val injector = KodeinInjector()
    /**
     * Resolved through the injector, so it is bound only after injector.inject runs in onCreate
     * and must not be read before that point.
     */
    private val presenter: MainTabPresenter by injector.instance()

    // region Constants

    companion object {
        // Key for the optional GcmModel; onCreate reads it back with getSerializableExtra and
        // passes it into the presenter module, and a missing extra yields null.
        private const val EXTRA_GCM = "gcm"

        @JvmStatic
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, MainTabActivity::class.java)
            // CLEAR_TOP closes any activities stacked above an existing instance of this activity
            // in the task instead of piling a second copy on top of them.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            return intent
        }

        @JvmStatic
        fun createIntent(context: Context, gcm: GcmModel?): Intent {
            val intent = Intent(context, MainTabActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // A null gcm is stored as a null extra, which the nullable cast in onCreate accepts.
            intent.putExtra(EXTRA_GCM, gcm)
            return intent
        }
    }

    // endregion Constants

    // region Override

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maintab)

        // Initializes the ads SDK once per creation, before either showInterstitial method loads
        // an ad.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000")

        // initialize kodein injector
        injector.inject(Kodein {
            // extend parent di
            extend(appKodein())

            // for this presenter
            import(mainTabPresenterModule(this@MainTabActivity, this@MainTabActivity, intent.getSerializableExtra(EXTRA_GCM) as GcmModel?))
        })

        // Runs after the injection above has bound the presenter, and passes the saved bundle so
        // the presenter can restore what onSaveInstanceState wrote into it.
        presenter.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()

        presenter.onPause()
    }

    override fun onStart() {
        super.onStart()

        // register event bus
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()

        // unregister event bus
        EventBus.getDefault().unregister(this)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)

        // The presenter adds its own state after the framework's state; the parameter is nullable,
        // so the presenter must handle a null bundle.
        presenter.onSaveInstanceState(outState)
    }

    override fun getMainView(): View {
        // Supplies the root layout to the presenter as the screen's main view.
        return findViewById(R.id.rootLayout)
    }

    // endregion Override

    // region MainTabView

    override fun initToolbar() {
        // toolbar init
        setSupportActionBar(findViewById(R.id.toolbar))
    }

    /**
     * Wires the bottom bar and the two message-box delete buttons to presenter calls; all
     * decisions stay in the presenter.
     */
    override fun initViews() {
        // bottombar init
        findViewById<BottomNavigation>(R.id.bottomNavigation).setOnMenuItemClickListener(object : BottomNavigation.OnMenuItemSelectionListener {
            override fun onMenuItemSelect(@IdRes i: Int, position: Int, b: Boolean) {
                // Only the position is forwarded, and it later comes back as a tab id to showTab.
                // Re-selecting the current tab does nothing.
                presenter.onSelectTab(position)
            }

            override fun onMenuItemReselect(@IdRes i: Int, position: Int, b: Boolean) {}
        })

        // messagebox
        findViewById<FloatingActionButton>(R.id.messageBoxDeleteDoneButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                presenter.onClickMessageBoxDeleteDoneButton()
            }
        })
        findViewById<FloatingActionButton>(R.id.messageBoxDeleteCancelButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                presenter.onClickMessageBoxDeleteCancelButton()
            }
        })
    }

    /**
     * Array order defines the tab index: 0 MyPage, 1 GreetingList, 2 MessageBox, 3 CommunityTop, 4
     * Notice. Fresh instances are built on every call, so each tab switch installs a new fragment
     * without the previous one's state.
     */
    private fun getFragments(): Array<Fragment> {
        return arrayOf(MyPageFragment.newInstance(),
                       GreetingListFragment.newInstance(),
                       MessageBoxFragment.newInstance(),
                       CommunityTopFragment.newInstance(),
                       NoticeFragment.newInstance())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main_tab, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each known item hands off to the presenter and returns true to mark the click as
        // consumed; any other id goes to the superclass.
        return when (item.itemId) {
            R.id.favoriteButton -> {
                presenter.onClickFavoriteButton()
                true
            }
            R.id.ngWordButton -> {
                presenter.onClickNgWordButton()
                true
            }
            R.id.pushButton -> {
                presenter.onClickPushButton()
                true
            }
            R.id.userPolicyButton -> {
                presenter.onClickUserPolicyButton()
                true
            }
            R.id.privacyPolicyButton -> {
                presenter.onClickPrivacyPolicyButton()
                true
            }
            R.id.licenseButton -> {
                presenter.onClickLicenseButton()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun showTab(tab: MainTabValue) {
        val transaction = supportFragmentManager.beginTransaction()

        // replace removes whatever fragment fragmentLayout held. For example, an id of 2 installs
        // MessageBoxFragment, and an id outside 0..4 throws an index exception.
        transaction.replace(R.id.fragmentLayout, getFragments()[tab.id])

        // commit is asynchronous and throws if the activity state has already been saved, so this
        // must run before onSaveInstanceState.
        transaction.commit()

        // select tab
        findViewById<BottomNavigation>(R.id.bottomNavigation).setSelectedIndex(tab.id, true)
    }

    override fun showTitle(title: String) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        toolbar.title = title
    }

    /**
     * days and length fill the message string's format arguments in that order.
     */
    override fun showStraightLoginBonusDialog(days: Int, length: Int) {
        val dialog = CommonConfirmDialog.newInstance(
                getString(R.string.straightlogin_dialog_title),
                getString(R.string.straightlogin_dialog_message, days, length),
                getString(R.string.button_ok))
        dialog.show(supportFragmentManager, "")
    }

    override fun showGreetingListTutorialDialog() {
        // The message resource is parsed as HTML, so markup in it renders as styled text in the
        // dialog.
        val dialog = CommonConfirmDialog.newInstance(
                getString(R.string.now_dialog_tutorial_greetinglist_title),
                Html.fromHtml(getString(R.string.now_dialog_tutorial_greetinglist_message)),
                getString(R.string.button_ok))
        dialog.show(supportFragmentManager, "")
    }

    /**
     * Shows a progress dialog, then loads a launch interstitial. The dialog stays up until the
     * listener dismisses it in onAdLoaded, which also shows the ad, or in onAdFailedToLoad.
     */
    override fun showInterstitialLaunch() {
        val fm = supportFragmentManager

        // startup dialog
        ProgressDialog.show(fm)

        // Tells the ads SDK the app is muted, so the video ad starts without sound.
        MobileAds.setAppMuted(true)

        val adRequest = AdRequest.Builder().build()
        // A new ad object is created per call; the listener captures it so onAdLoaded can show
        // this same instance.
        val ad = InterstitialAd(this)
        ad.adUnitId = "ca-app-pub-0000000000000000/1111111111"

        ad.adListener = object : AdListener() {
            override fun onAdOpened() {
                super.onAdOpened()

                // Logged when the ad actually opens, which is distinct from when it was requested.
                EventTracker.send(this@MainTabActivity, "MainScreen", "show_interstitial_launched")
            }

            override fun onAdLoaded() {
                super.onAdLoaded()

                // If the activity is finishing, the listener skips the fragment-manager work and
                // the ad display, which leaves the progress dialog undismissed.
                if (isFinishing) {
                    return
                }

                // dismiss dialog
                ProgressDialog.dismiss(fm)

                // show ad
                ad.show()
            }

            // The SDK calls this when a tap on the ad sends the user out of the app, so it is
            // tracked as a tap.
            override fun onAdLeftApplication() {
                super.onAdLeftApplication()

                EventTracker.send(this@MainTabActivity, "MainScreen", "tap_interstitial_launched")
            }

            // The error code only reaches super. The dialog is dismissed and no retry is made.
            override fun onAdFailedToLoad(i: Int) {
                super.onAdFailedToLoad(i)

                if (isFinishing) {
                    return
                }

                // dismiss dialog
                ProgressDialog.dismiss(fm)
            }
        }
        ad.loadAd(adRequest)
    }

    /**
     * Same flow as showInterstitialLaunch, with a different ad unit and with "interval" tracking
     * labels.
     */
    override fun showInterstitialInterval() {
        val fm = supportFragmentManager

        // startup dialog
        ProgressDialog.show(fm)

        MobileAds.setAppMuted(true)

        val adRequest = AdRequest.Builder().build()
        val ad = InterstitialAd(this)
        ad.adUnitId = "ca-app-pub-0000000000000000/2222222222"

        ad.adListener = object : AdListener() {
            override fun onAdOpened() {
                super.onAdOpened()

                EventTracker.send(this@MainTabActivity, "MainScreen", "show_interstitial_interval")
            }

            override fun onAdLoaded() {
                super.onAdLoaded()

                if (isFinishing) {
                    return
                }

                // dismiss dialog
                ProgressDialog.dismiss(fm)

                // show ad
                ad.show()
            }

            override fun onAdLeftApplication() {
                super.onAdLeftApplication()

                EventTracker.send(this@MainTabActivity, "MainScreen", "tap_interstitial_interval")
            }

            override fun onAdFailedToLoad(i: Int) {
                super.onAdFailedToLoad(i)

                if (isFinishing) {
                    return
                }

                // dismiss dialog
                ProgressDialog.dismiss(fm)
            }
        }
        ad.loadAd(adRequest)
    }

    /**
     * Each translate method only starts one activity, with the arguments the presenter supplies.
     */
    override fun translateSettingPush() {
        startActivity(SettingPushActivity.createIntent(this))
    }

    override fun translateFavoriteList() {
        startActivity(FavoriteListActivity.createIntent(this))
    }

    override fun translateNgWordList() {
        startActivity(NgWordListActivity.createIntent(this))
    }

    override fun translateUserPolicy() {
        val title = getString(R.string.title_userpolicy)
        // A short key rather than a full address, passed unchanged to
        // WebViewActivity.createIntent; the same pattern is used for the privacy policy and
        // license pages.
        val url = "userpolicy"
        startActivity(WebViewActivity.createIntent(this, title, url))
    }

    override fun translatePrivacyPolicy() {
        val title = getString(R.string.title_privacypolicy)
        val url = "privacypolicy"
        startActivity(WebViewActivity.createIntent(this, title, url))
    }

    override fun translateLicense() {
        val title = getString(R.string.title_licenase)
        val url = "license"
        startActivity(WebViewActivity.createIntent(this, title, url))
    }

    override fun translateMessage(userNo: Int) {
        startActivity(MessageActivity.createIntent(this, userNo))
    }

    override fun translateCommunityMessageThread(communityNo: Int, parentNo: Int) {
        startActivity(CommunityMessageThreadActivity.createIntent(this, communityNo, parentNo))
    }

    override fun translateCommunityLike(messageNo: Int) {
        startActivity(CommunityLikeListActivity.createIntent(this, messageNo))
    }

    // endregion MainTabView

    // region EventBus

    @Subscribe
    fun onMessageBoxDeleteButtonEvent(event: MessageBoxDeleteButtonShowEvent) {
        // The done and cancel buttons are always shown or hidden together, following the event's
        // flag.
        if (event.isShow) {
            findViewById<FloatingActionButton>(R.id.messageBoxDeleteDoneButton).show()
            findViewById<FloatingActionButton>(R.id.messageBoxDeleteCancelButton).show()
        } else {
            findViewById<FloatingActionButton>(R.id.messageBoxDeleteDoneButton).hide()
            findViewById<FloatingActionButton>(R.id.messageBoxDeleteCancelButton).hide()
        }
    }

    @Subscribe
    fun onTabChangeEvent(event: TabChangeEvent) {
        // Only a Community event switches tabs: its ordinal is passed as the position, the same
        // call the bottom-bar listener makes. Every other tab value is ignored.
        when (event.tab) {
            MainTabValue.Community -> presenter.onSelectTab(MainTabValue.Community.ordinal)
            else -> {}
        }
    }

    @Subscribe
    fun onTabBadgeEvent(event: TabBadgeEvent) {
        val bottomNavigation = findViewById<BottomNavigation>(R.id.bottomNavigation)
        val badgeProvider = bottomNavigation.badgeProvider

        // Maps each tab to its bottom-bar menu item id, and the flag decides between showing and
        // removing the badge. Only Message, MyPage and Community have badges; other tabs do
        // nothing.
        when (event.tab) {
            MainTabValue.Message -> if (event.isShow) badgeProvider.show(R.id.messageButton) else badgeProvider.remove(R.id.messageButton)
            MainTabValue.MyPage -> if (event.isShow) badgeProvider.show(R.id.mypageButton) else badgeProvider.remove(R.id.mypageButton)
            MainTabValue.Community -> if (event.isShow) badgeProvider.show(R.id.communityButton) else badgeProvider.remove(R.id.communityButton)
            else -> {}
        }
    }

    // endregion
}
