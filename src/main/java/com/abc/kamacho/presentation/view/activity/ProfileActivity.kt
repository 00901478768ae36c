/*
 * Shows one user's profile screen. The activity gets a ProfilePresenter from Kodein, forwards
 * lifecycle and click events to it, and implements ProfileView so the presenter can push profile
 * data, community lists, dialogs and navigation back into the UI. The user number arrives as an
 * Intent extra and is handed to the presenter module at creation. While the activity is started it
 * listens on the default EventBus and shows incoming push events as snackbars. A native ad is
 * requested when the views are set up; once loaded, it is filled by one of two AdMob callbacks,
 * for install or content ads, and placed in adLayout.
 */
package com.abc.kamacho.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.abc.kamacho.R
import com.abc.kamacho.di.module.presenter.profile.profilePresenterModule
import com.abc.kamacho.domain.event.GcmCommunityLikeEvent
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.event.GcmMessageEvent
import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.domain.model.message.MessageBoxModel
import com.abc.kamacho.domain.model.profile.UserModel
import com.abc.kamacho.presentation.presenter.profile.ProfilePresenter
import com.abc.kamacho.presentation.view.adapter.CommunityGridAdapter
import com.abc.kamacho.presentation.view.dialog.CommonConfirmDialog
import com.abc.kamacho.presentation.view.dialog.ProgressDialog
import com.abc.kamacho.presentation.view.model.NativeAd
import com.abc.kamacho.presentation.view.view.ProfileView
import com.abc.kamacho.presentation.view.widget.GridSpacingItemDecoration
import com.abc.kamacho.util.AnimatorUtils
import com.abc.kamacho.util.ErrorHandlingHelper
import com.abc.nativeadmediation.AdShowListener
import com.abc.nativeadmediation.AdNetworkData
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.instance
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.NativeAppInstallAd
import com.google.android.gms.ads.formats.NativeAppInstallAdView
import com.google.android.gms.ads.formats.NativeContentAd
import com.google.android.gms.ads.formats.NativeContentAdView
import com.google.android.gms.plus.PlusOneButton
import com.squareup.picasso.Picasso

import java.util.Random

import kotlinx.android.synthetic.main.activity_profile.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ProfileActivity : AppCompatActivity(), ProfileView {

    companion object {
        /**
         * Intent extra key: createIntent writes it and onCreate reads it back, with -1 as the
         * value when it is absent.
         */
        val EXTRA_USER_NO = "userNo"
        @JvmStatic
        fun createIntent(context: Context, userNo: Int): Intent {
            return Intent(context, ProfileActivity::class.java)
                    .putExtra(EXTRA_USER_NO, userNo)
        }
    }

    /**
     * The injector has no bindings until onCreate calls inject, so presenter must not be read
     * before that call.
     */
    private val injector = KodeinInjector()
    private val presenter: ProfilePresenter by injector.instance()

    /**
     * Lazy, so the adapter is built on first use in initViews, when the activity context is fully
     * set up.
     */
    private val communityGridAdapter: CommunityGridAdapter by lazy { CommunityGridAdapter(this) }

    /**
     * Exposes the root layout as the anchor view that every snackbar below attaches to.
     */
    override val mainView: View
        get() = rootLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the presenter starts, because the view callbacks it may
        // call use synthetic properties that resolve against this layout.
        setContentView(R.layout.activity_profile)

        // Builds a child graph that extends the application graph and adds the profile module. The
        // module receives this activity twice plus the user number, which is -1 when the extra is
        // missing.
        injector.inject(Kodein {
            extend(this@ProfileActivity.appKodein())
            import(profilePresenterModule(this@ProfileActivity, this@ProfileActivity
                    , intent.getIntExtra(EXTRA_USER_NO, -1)))
        })
        // Runs only after injection, because the presenter is resolved from the injector on first
        // access.
        presenter.onCreate(savedInstanceState)
    }


    /**
     * onResume, onPause and onDestroy each call super first, then forward the same step to the
     * presenter.
     */
    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Initialize the PlusOneButton with the URL of the app's Market page.
        val mPlusOneButton = findViewById(R.id.plusOneButton) as PlusOneButton
        // Re-initialised on every start, so the button is refreshed each time the screen becomes
        // visible; the second argument is the request code.
        mPlusOneButton.initialize("https://market.android.com/details?id=com.abc.kamacho", 1)

        // Registration here is paired with unregister in onStop, so the @Subscribe handlers fire
        // only while the activity is started. Registering an already registered subscriber makes
        // EventBus throw, so this pairing must stay balanced.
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
        iconImageView.setOnClickListener {
            presenter.onClickIconButton()
        }
        headerImageView.setOnClickListener {
            presenter.onClickHeaderButton()
        }
        messageButton.setOnClickListener {
            presenter.onClickMessageButton()
        }
        // Every offset change goes to the presenter, which decides when to call showToolbar or
        // hideToolbar.
        appbarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            presenter.onAppBarLayoutOffsetChanged(appBarLayout, verticalOffset)
        }
        communityListButton.setOnClickListener {
            presenter.onClickCommunityJoinList()
        }
        // The span count 3 given to the decoration must match the GridLayoutManager span below, or
        // the spacing is computed for the wrong column count.
        communityRecyclerView.addItemDecoration(GridSpacingItemDecoration(3,
                resources.getDimensionPixelSize(R.dimen.margin_community_grid), true))
        communityRecyclerView.layoutManager = GridLayoutManager(this, 3)
        communityRecyclerView.adapter = communityGridAdapter
        // With nested scrolling off, the grid moves with the enclosing scrolling layout rather
        // than scrolling on its own.
        communityRecyclerView.isNestedScrollingEnabled = false
        communityGridAdapter.setOnItemClickListener(object : CommunityGridAdapter.OnItemClickListener {
            override fun onItemClick(community: CommunityModel) {
                presenter.onClickCommunityItem(community)
            }
        })
        // 広告表示
        NativeAd.showProfileNativeAd(this, object : NativeAd.OnAdListener {
            // View changes must run on the UI thread; the background thread only posts showAd
            // there.
            override fun onLoadedSucess() {
                // 広告表示
                Thread { this@ProfileActivity.runOnUiThread { this@ProfileActivity.showAd() } }.start()
            }

            // Load failures and ad clicks are ignored, so adLayout keeps whatever state it already
            // had.
            override fun onLoadedFailed(errorCode: Int) {

            }

            override fun onClicked() {

            }
        })
    }

    override fun initToolbar() {
        setSupportActionBar(toolbar) // ActionBarとしてセット
        val actionBar = supportActionBar
        // The !! assumes setSupportActionBar above always leaves an action bar in place.
        actionBar!!.setDisplayHomeAsUpEnabled(true) // 戻るボタンを追加
        actionBar.setDisplayShowTitleEnabled(false) // Activityのタイトルを非表示に
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_profile, menu)
        return true
    }

    /**
     * Home finishes the activity with supportFinishAfterTransition, so any shared-element exit
     * transition plays. Favourite calls the presenter and then returns super's result. Block and
     * report report the item as consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                supportFinishAfterTransition()
                return true
            }
            R.id.favoriteButton -> {
                presenter.onClickFavoriteButton()
                return super.onOptionsItemSelected(item)
            }
            R.id.blockButton -> {
                presenter.onClickBlockButton()
                return true
            }
            R.id.reportButton -> {
                presenter.onClickReportButton()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun showProfile(user: UserModel) {
        // An empty icon URL shows the placeholder in both the large icon and the toolbar icon. An
        // empty header URL leaves the header as the layout defines it.
        if (user.iconUrl.isEmpty()) {
            iconImageView.setImageResource(R.drawable.common_icon_empty)
            toolbarIconImageView.setImageResource(R.drawable.common_icon_empty)
        } else {
            Picasso.with(this).load(user.iconUrl).into(iconImageView)
            Picasso.with(this).load(user.iconUrl).into(toolbarIconImageView)
        }
        if (!user.headerImageUrl.isEmpty()) {
            Picasso.with(this).load(user.headerImageUrl).into(headerImageView)
        }
        nameTextView.text = user.name
        toolbarNameTextView.text = user.name
        ageTextView.text = user.age.value
        // The online status row is shown only after a profile has been delivered.
        onlineStatusLayout.visibility = View.VISIBLE
        onlinestatusIconView.setBackgroundResource(user.loginTime.onlineIcon)
        onlineStatusTextView.text = user.loginTime.onlineStatus.value
    }

    override fun showToolbar() {
        // Fades the toolbar icon and name in over 200 ms; hideToolbar fades them out over the same
        // time.
        startAlphaAnimation(toolbarIconImageView, 200, View.VISIBLE)
        startAlphaAnimation(toolbarNameTextView, 200, View.VISIBLE)
    }

    override fun hideToolbar() {
        startAlphaAnimation(toolbarIconImageView, 200, View.INVISIBLE)
        startAlphaAnimation(toolbarNameTextView, 200, View.INVISIBLE)
    }

    override fun showCommunity(list: CommunityListModel) {
        // The new list is set first, then notifyDataSetChanged redraws the whole grid.
        communityGridAdapter.setItems(list)
        communityGridAdapter.notifyDataSetChanged()
    }

    override fun showAd() {
        // Only AdMob (network 6) with loaded native ads gets a view
        val view: View? = NativeAd.nativeAdMediation?.currentAdNetWorkData?.let {
            // A view is inflated only when the current network is ADMOB and its ad array is
            // non-null and non-empty; in every other case view stays null.
            if (it.adNetwork == AdNetworkData.ADMOB && it.mArrAdMobNativeAd != null && it.mArrAdMobNativeAd.isNotEmpty())
                LayoutInflater.from(this).inflate(R.layout.view_profile_native_ad_admob, null)
            else null
        }
        // With no usable ad, the ad area is collapsed with GONE so it takes no space.
        if (view == null) {
            adLayout.visibility = View.GONE
            return
        }
        // Each call passes a new random Int along with the inflated view. The listener's two
        // onShowAdMob overloads handle install ads and content ads.
        NativeAd.nativeAdMediation?.showAd(view, Random().nextInt(), object : AdShowListener() {
            // For install ads, the install subview is shown and the content subview is hidden, so
            // only one kind appears in the inflated layout.
            override fun onShowAdMob(adView: View, nativeAppInstallAd: NativeAppInstallAd) {
                super.onShowAdMob(adView, nativeAppInstallAd)

                // インストールアプリ広告
                val appInstallAdView = adView.findViewById<NativeAppInstallAdView>(R.id.appinstallAdView)
                appInstallAdView.visibility = View.VISIBLE

                // コンテンツアプリ広告
                val contentAdView = adView.findViewById<NativeContentAdView>(R.id.contentadAdView)
                contentAdView.visibility = View.GONE

                // Create a native ad appInstallAdView and set its assets to passed NativeAppInstallAd.
                val mediaView = appInstallAdView.findViewById<View>(R.id.appinstallMediaView) as MediaView // the custom video view from the XML layout
                // The asset views are assigned here before populateAppInstallAdView calls
                // setNativeAd, which links the ad to these registered views.
                appInstallAdView.mediaView = mediaView

                // Set other ad assets.
                appInstallAdView.headlineView = appInstallAdView.findViewById(R.id.appinstallHeadlineTextView)
                appInstallAdView.bodyView = appInstallAdView.findViewById(R.id.appinstallBodyTextView)
                appInstallAdView.callToActionView = appInstallAdView.findViewById(R.id.appinstallCallToActionButton)
                appInstallAdView.iconView = appInstallAdView.findViewById(R.id.appinstallAppIconImageView)
                appInstallAdView.storeView = appInstallAdView.findViewById(R.id.appinstallStoreTextView)

                populateAppInstallAdView(nativeAppInstallAd, appInstallAdView)

                // The filled ad view is appended to adLayout and the area is then made visible.
                adLayout.addView(adView)
                adLayout.visibility = View.VISIBLE
            }

            // For content ads, the visibility of the two subviews is the reverse of the install
            // case, and content-specific asset views are registered.
            override fun onShowAdMob(adView: View, nativeContentAd: NativeContentAd) {
                super.onShowAdMob(adView, nativeContentAd)

                // インストールアプリ広告
                val appInstallAdView = adView.findViewById<NativeAppInstallAdView>(R.id.appinstallAdView)
                appInstallAdView.visibility = View.GONE

                // コンテンツアプリ広告
                val contentAdView = adView.findViewById<NativeContentAdView>(R.id.contentadAdView)
                contentAdView.visibility = View.VISIBLE

                // Set the asset views.
                contentAdView.headlineView = contentAdView.findViewById(R.id.contentadHeadlineTextView)
                contentAdView.imageView = contentAdView.findViewById(R.id.contentadImageView)
                contentAdView.bodyView = contentAdView.findViewById(R.id.contentadBodyTextView)
                contentAdView.callToActionView = contentAdView.findViewById(R.id.contentadCallToActionTextView)
                contentAdView.logoView = contentAdView.findViewById(R.id.contentadLogoImageView)
                contentAdView.advertiserView = contentAdView.findViewById(R.id.contentadAdvertiserTextView)

                populateContentAdView(nativeContentAd, contentAdView)

                adLayout.addView(adView)
                adLayout.visibility = View.VISIBLE
            }
        })
    }

    override fun showLoadingView() {
        // Show and dismiss both go through the support fragment manager, so the presenter can wrap
        // any request between them.
        ProgressDialog.show(supportFragmentManager)
    }

    override fun hideLoadingView() {
        ProgressDialog.dismiss(supportFragmentManager)
    }

    override fun showMessageButton() {
        messageButton.visibility = View.VISIBLE
    }

    override fun hideMessageButton() {
        messageButton.visibility = View.GONE
    }

    override fun showMessageButtonText(text: String) {
        messageButton.text = text
    }

    /**
     * The tag "favorite" is the key onPositiveButtonClicked matches later. commitAllowingStateLoss
     * lets the dialog be added even after the state has been saved, at the cost of it being lost
     * on restore.
     */
    override fun showFavoriteDialog(name: String) {
        CommonConfirmDialog.newInstance(null,
                getString(R.string.profile_dialog_message_favorite, name),
                getString(R.string.button_favorite),
                getString(R.string.button_cancel)).apply {
            callbackListener = this@ProfileActivity
        }.let {
            supportFragmentManager.beginTransaction()
                    .add(it, "favorite")
                    .commitAllowingStateLoss()
        }
    }

    /**
     * Same pattern as the favourite dialog; the "block" tag routes a confirm click to
     * onClickBlockSendButton.
     */
    override fun showBlockDialog(name: String) {
        CommonConfirmDialog.newInstance(null,
                getString(R.string.profile_dialog_message_block, name),
                getString(R.string.button_block),
                getString(R.string.button_cancel)).apply {
            callbackListener = this@ProfileActivity
        }.let {
            supportFragmentManager.beginTransaction()
                    .add(it, "block")
                    .commitAllowingStateLoss()
        }
    }

    /**
     * Same pattern again; the "report" tag routes a confirm click to onClickReportSendButton.
     */
    override fun showReportDialog(name: String) {
        CommonConfirmDialog.newInstance(null,
                getString(R.string.profile_dialog_message_report, name),
                getString(R.string.button_report),
                getString(R.string.button_cancel)).apply {
            callbackListener = this@ProfileActivity
        }.let {
            supportFragmentManager.beginTransaction()
                    .add(it, "report")
                    .commitAllowingStateLoss()
        }
    }

    /**
     * This override and the other plain dialog callbacks here only defer to the default behaviour.
     */
    override fun onCanceled(tag: String) {
        super.onCanceled(tag)
    }

    override fun onDismiss(tag: String) {
        super.onDismiss(tag)
    }

    override fun onPositiveButtonClicked(tag: String) {
        super.onPositiveButtonClicked(tag)
        // The tag given when the dialog was added picks the presenter action. Any other tag does
        // nothing.
        when (tag) {
            "favorite" -> presenter.onClickFavoriteAddButton()
            "block" -> presenter.onClickBlockSendButton()
            "report" -> presenter.onClickReportSendButton()
        }
    }

    override fun onNegativeButtonClicked(tag: String) {
        super.onNegativeButtonClicked(tag)
    }

    override fun onPositiveButtonClicked(tag: String, which: Int) {
        super.onPositiveButtonClicked(tag, which)
    }

    override fun showError(t: Throwable) {
        ErrorHandlingHelper.handlingError(this, t)
    }

    override fun translateMessage(model: MessageBoxModel) {
        startActivity(MessageActivity.createIntent(this, model))
    }

    override fun translateCommunityDetail(communityNo: Int) {
        // NEW_TASK together with CLEAR_TOP means that if CommunityMessageActivity is already in
        // the task, the activities above it are cleared rather than stacking a second copy.
        startActivity(CommunityMessageActivity.createIntent(this, communityNo)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    override fun translateCommunityJoinList(userNo: Int) {
        startActivity(CommunityJoinListActivity.createIntent(this, userNo))
    }

    override fun translateExpandIcon(url: String) {
        startActivity(ExpandImageActivity.createIntent(this, url))
    }

    @Subscribe
    fun onGcmMessageEvent(event: GcmMessageEvent) {
        // Reply opens a message screen for the sender's user number, built from an overload of
        // MessageActivity.createIntent that takes an Int.
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_LONG)
                .setAction(R.string.button_reply,
                        { startActivity(MessageActivity.createIntent(this@ProfileActivity, event.userNo)) })
                .show()
    }

    @Subscribe
    fun onGcmCommunityMessageEvent(event: GcmCommunityMessageEvent) {
        // Reply opens the community thread for the event's community number and parent.
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_LONG)
                .setAction(R.string.button_reply,
                        { startActivity(CommunityMessageThreadActivity.createIntent(this@ProfileActivity, event.communityNo, event.parent)) })
                .show()
    }

    @Subscribe
    fun onGcmCommunityLikeEvent(event: GcmCommunityLikeEvent) {
        // Like notifications are informational only: a short snackbar with no action.
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_SHORT)
                .show()
    }

    /**
     * アルファアニメーションの設定
     */
    private fun startAlphaAnimation(view: View, duration: Long, visibility: Int) {
        // VISIBLE fades alpha from 0 to 1. Any other value (INVISIBLE here) fades from 1 to 0. The
        // visibility argument only picks the direction and is not applied to the view.
        val alphaAnimation = if (visibility == android.view.View.VISIBLE) AnimatorUtils.of(view,
                AnimatorUtils.ofAlpha(0f,1f))
        else AnimatorUtils.of(view, AnimatorUtils.ofAlpha(1f, 0f))
        alphaAnimation.duration = duration
        alphaAnimation.start()
    }

    /**
     * インストールアプリ広告
     */
    private fun populateAppInstallAdView(nativeAppInstallAd: NativeAppInstallAd, adView: NativeAppInstallAdView) {
        (adView.iconView as ImageView).setImageDrawable(nativeAppInstallAd.icon.drawable)
        (adView.headlineView as TextView).text = nativeAppInstallAd.headline
        (adView.bodyView as TextView).text = nativeAppInstallAd.body
        (adView.callToActionView as Button).text = nativeAppInstallAd.callToAction
        // A missing store name hides the store view with INVISIBLE, which keeps its space in the
        // layout.
        if (nativeAppInstallAd.store == null) {
            adView.storeView.visibility = View.INVISIBLE
        } else {
            adView.storeView.visibility = View.VISIBLE
            (adView.storeView as TextView).text = nativeAppInstallAd.store
        }
        // setNativeAd comes last, after every asset view has been filled.
        adView.setNativeAd(nativeAppInstallAd)
    }

    /**
     * コンテンツアプリ広告
     */
    private fun populateContentAdView(nativeContentAd: NativeContentAd, contentAdView: NativeContentAdView) {
        (contentAdView.headlineView as TextView).text = nativeContentAd.headline
        (contentAdView.bodyView as TextView).text = nativeContentAd.body
        (contentAdView.callToActionView as TextView).text = nativeContentAd.callToAction
        (contentAdView.advertiserView as TextView).text = nativeContentAd.advertiser
        // Only the first image is shown. With an empty list, the image view keeps what the layout
        // gave it.
        if (nativeContentAd.images.size> 0) {
            (contentAdView.imageView as ImageView).setImageDrawable(nativeContentAd.images[0].drawable)
        }
        // A missing logo is hidden with INVISIBLE. Otherwise its drawable is set and the view is
        // shown.
        if (nativeContentAd.logo == null) {
            contentAdView.logoView.visibility = View.INVISIBLE
        } else {
            (contentAdView.logoView as ImageView).setImageDrawable(nativeContentAd.logo.drawable)
            contentAdView.logoView.visibility = View.VISIBLE
        }
        // Binding comes after all assets are set, matching the install-ad path.
        contentAdView.setNativeAd(nativeContentAd)
    }
}
