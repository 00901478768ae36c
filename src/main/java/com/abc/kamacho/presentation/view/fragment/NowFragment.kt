/*
 * Android fragment that acts as the passive view for NowPresenter. It forwards button taps, dialog
 * results and lifecycle callbacks to the presenter, and the presenter calls back through NowView
 * to set text, toggle the sleep overlay, show progress and dialogs, or open other screens.
 * Dependencies are injected in onViewCreated, so the presenter can only be used after that point.
 * Rewarded video ads are loaded and shown when the presenter asks, and ad results go back to it
 * only while the fragment is added. Between onStart and onStop it also listens on the default
 * EventBus for push events and shows them as snackbars.
 */
package com.abc.kamacho.presentation.view.fragment

import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.abc.kamacho.R
import com.abc.kamacho.di.module.presenter.now.nowPresenterModule
import com.abc.kamacho.domain.event.GcmCommunityLikeEvent
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.event.GcmMessageEvent
import com.abc.kamacho.presentation.presenter.now.NowPresenter
import com.abc.kamacho.presentation.view.activity.CommunityMessageThreadActivity
import com.abc.kamacho.presentation.view.activity.EditCommentActivity
import com.abc.kamacho.presentation.view.activity.MessageActivity
import com.abc.kamacho.presentation.view.activity.UserListActivity
import com.abc.kamacho.presentation.view.dialog.CommonConfirmDialog
import com.abc.kamacho.presentation.view.dialog.ProgressDialog
import com.abc.kamacho.presentation.view.view.NowView
import com.abc.kamacho.presentation.view.widget.BoundButton
import com.abc.kamacho.util.ErrorHandlingHelper
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.instance
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class NowFragment : Fragment(), NowView {
    /**
     * Holds no bindings until inject is called in onViewCreated; the delegated properties below
     * resolve through it.
     */
    private val injector: KodeinInjector = KodeinInjector()

    /**
     * Resolved from the injector, so reading it before onViewCreated has run inject fails.
     */
    private val presenter: NowPresenter by injector.instance()

    /**
     * Created on first access with the host activity. onDestroy reads it even when no ad was
     * requested, which creates the instance at that point.
     */
    private val rewardedVideoAd: RewardedVideoAd by lazy {
        MobileAds.getRewardedVideoAdInstance(activity)
    }

    /**
     * Anchor for the push snackbars; the non-null assertion throws if the fragment's view is gone.
     */
    override fun getMainView(): View =
            view!!.findViewById<FrameLayout>(R.id.rootLayout)

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater!!.inflate(R.layout.fragment_now, container, false)

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The container extends the app-level bindings and adds a module built from the activity,
        // this fragment as the NowView and the root view. The presenter is first touched only
        // after this call.
        injector.inject(Kodein {
            extend(appKodein())
            import(nowPresenterModule(activity, this@NowFragment, view!!))
        })
        // Receives the saved state, or null on a first creation, so the presenter can restore
        // itself.
        presenter.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        presenter.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so the @Subscribe handlers below run only while the
        // fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the listener before the presenter is destroyed, so late ad callbacks are not
        // forwarded into it.
        rewardedVideoAd.rewardedVideoAdListener = null
        presenter.onDestroy()
    }

    /**
     * These three overrides only delegate to the interface defaults.
     */
    override fun onCanceled(tag: String) = super.onCanceled(tag)

    override fun onNegativeButtonClicked(tag: String) = super.onNegativeButtonClicked(tag)

    override fun onPositiveButtonClicked(tag: String, flag: Int) = super.onPositiveButtonClicked(tag, flag)

    override fun initViews(view: View) {
        // Uses the fragment's own root view through this.view, not the view passed in as the
        // parameter.
        this.view!!.findViewById<BoundButton>(R.id.greetingButton).setOnClickListener {
            presenter.onClickGreetingButton()
        }
        this.view!!.findViewById<Button>(R.id.commentButton).setOnClickListener {
            presenter.onClickCommentButton()
        }
        this.view!!.findViewById<Button>(R.id.userListButton).setOnClickListener {
            presenter.onClickUserListButton()
        }
    }

    override fun showComment(comment: String) {
        val textView = view!!.findViewById<TextView>(R.id.commentTextView)
        // findViewById returns null when the id is not in the layout; in that case the text is
        // left unset.
        textView?.let {
            textView.text = comment
        }
    }

    override fun showLoadingView() {
        // The isAdded check keeps the dialog from being shown or dismissed through the fragment
        // manager while the fragment is detached.
        if (isAdded) {
            ProgressDialog.show(fragmentManager)
        }
    }

    override fun hideLoadingView() {
        if (isAdded) {
            ProgressDialog.dismiss(fragmentManager)
        }
    }

    override fun loadRewardedAd() {
        // Each call replaces the previous listener. Only load success, load failure and reward are
        // forwarded, each guarded by isAdded because ad callbacks can arrive after the fragment is
        // detached.
        rewardedVideoAd.rewardedVideoAdListener = object : RewardedVideoAdListener {
            override fun onRewardedVideoAdLeftApplication() {}

            override fun onRewardedVideoAdClosed() {}

            override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
                if (isAdded) {
                    presenter.onFailedLoadRewardedAd()
                }
            }

            override fun onRewardedVideoCompleted() {}

            override fun onRewardedVideoAdLoaded() {
                if (isAdded) {
                    presenter.onLoadedRewardedAd()
                }
            }

            override fun onRewardedVideoAdOpened() {}

            override fun onRewardedVideoStarted() {}

            override fun onRewarded(rewardItem: RewardItem) {
                if (isAdded) {
                    presenter.onRewarded()
                }
            }
        }

        val bundle = Bundle()
        // Passed to the AdMob adapter as network extras on the request.
        bundle.putBoolean("_noRefresh", true)
        val adRequest = AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
                .build()
        // Loading is asynchronous; its outcome arrives through onRewardedVideoAdLoaded or
        // onRewardedVideoAdFailedToLoad on the listener above.
        rewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest)
    }

    override fun showRewardedAd() {
        // If no ad has finished loading, nothing is shown and the presenter is not told.
        if (rewardedVideoAd.isLoaded) {
            rewardedVideoAd.show()
        }
    }

    override fun showStartRewardedDialog() {
        val dialog = CommonConfirmDialog.newInstance(null,
                getString(R.string.now_dialog_message_start_rewarded),
                getString(R.string.now_dialog_button_start_rewarded),
                getString(R.string.button_cancel))
        dialog.setCallbackListener(this)
        // The "start_reward" tag must match the branch in onPositiveButtonClicked that routes the
        // confirmation.
        dialog.show(activity.supportFragmentManager, "start_reward")
    }

    override fun showRewardedDialog() {
        val dialog = CommonConfirmDialog.newInstance(null,
                getString(R.string.now_dialog_message_rewarded_userlist),
                getString(R.string.now_dialog_button_rewarded_userlist),
                getString(R.string.button_cancel))
        dialog.setCallbackListener(this)
        // The "reward" tag is matched in onPositiveButtonClicked.
        dialog.show(activity.supportFragmentManager, "reward")
    }

    override fun showEmptyCommunityTutorialDialog() {
        val dialog = CommonConfirmDialog.newInstance(getString(R.string.now_dialog_tutorial_empty_title),
                Html.fromHtml(getString(R.string.now_dialog_tutorial_empty_message)),
                getString(R.string.button_ok))
        dialog.setCallbackListener(this)
        // This dialog's result is handled in onDismiss rather than in onPositiveButtonClicked,
        // under the "empty_community" tag.
        dialog.show(activity.supportFragmentManager, "empty_community")
    }

    override fun onPositiveButtonClicked(tag: String) {
        super.onPositiveButtonClicked(tag)
        // Dispatches by dialog tag; tags not listed here are ignored after the default handling.
        when (tag) {
            "start_reward" -> presenter.onClickStartRewardButton()
            "reward" -> presenter.onClickRewardedButton()
        }
    }

    override fun onDismiss(tag: String) {
        // Only the tutorial dialog's dismissal reaches the presenter; other tags do nothing.
        when (tag) {
            "empty_community" -> presenter.onClickEmptyCommunityTutorialButton()
        }
    }

    override fun showSleepView() {
        view!!.findViewById<FrameLayout>(R.id.sleepLayout)
                .visibility = View.VISIBLE
    }

    override fun hideSleepView() {
        view!!.findViewById<FrameLayout>(R.id.sleepLayout)
                .visibility = View.GONE
    }

    override fun showError(t: Throwable) {
        ErrorHandlingHelper.handlingError(activity, t)
    }

    override fun translateEditComment() {
        startActivity(EditCommentActivity.createIntent(activity))
    }

    override fun translateUserList() {
        startActivity(UserListActivity.createIntent(activity))
    }

    @Subscribe
    fun onGcmMessageEvent(event: GcmMessageEvent) {
        // The snackbar is built only while attached, and the reply action checks isAdded again
        // because the tap can come after the fragment has detached.
        if (isAdded) {
            Snackbar.make(getMainView(), event.message, Snackbar.LENGTH_LONG)
                    .setAction(R.string.button_reply, { _ ->
                        if (isAdded) {
                            startActivity(
                                    MessageActivity.createIntent(activity, event.userNo))
                        }
                    })
                    .show()
        }
    }

    @Subscribe
    fun onGcmCommunityMessageEvent(event: GcmCommunityMessageEvent) {
        // The reply action opens the thread identified by the event's communityNo and parent
        // values.
        Snackbar.make(getMainView(), event.message, Snackbar.LENGTH_LONG)
                .setAction(R.string.button_reply, { _ ->
                    if (isAdded) {
                        startActivity(
                                CommunityMessageThreadActivity.createIntent(activity,
                                        event.communityNo, event.parent))
                    }
                })
                .show()
    }

    @Subscribe
    fun onGcmCommunityLikeEvent(event: GcmCommunityLikeEvent) {
        // Like notifications are informational only, so they get a short snackbar with no action.
        Snackbar.make(getMainView(), event.message, Snackbar.LENGTH_SHORT).show()
    }

    companion object {
        @JvmStatic
        fun newInstance(): NowFragment {
            val fragment = NowFragment()
            return fragment
        }
    }
}
