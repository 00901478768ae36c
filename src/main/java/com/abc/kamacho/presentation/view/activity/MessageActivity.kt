/*
 * Runs a one-to-one message screen as a passive view: every tap, menu choice, text edit, list
 * scroll, dialog confirmation, ad callback and EventBus push event is handed to a
 * MessagePresenter, which answers through the MessageView methods implemented here. The presenter
 * is built by Kodein in onCreate from a module given this activity plus the user number or message
 * box carried in the launch Intent, and it must be injected before any presenter call. The screen
 * keeps some shared state: the list adapter, a subject that signals the end of each load, the
 * looping animation on the reward icon, and the rewarded video ad instance. hideLoadingView emits
 * on that subject, and each emission arms the scroll-to-top trigger one more time.
 */
package com.abc.kamacho.presentation.view.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.abc.kamacho.R
import com.abc.kamacho.di.module.presenter.message.messagePresenterModule
import com.abc.kamacho.domain.event.GcmCommunityLikeEvent
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.event.GcmMessageEvent
import com.abc.kamacho.domain.model.message.MessageBoxModel
import com.abc.kamacho.domain.model.message.MessageListModel
import com.abc.kamacho.domain.model.message.MessageModel
import com.abc.kamacho.presentation.presenter.message.MessagePresenter
import com.abc.kamacho.presentation.view.adapter.MessageListAdapter
import com.abc.kamacho.presentation.view.dialog.CommonConfirmDialog
import com.abc.kamacho.presentation.view.dialog.ProgressDialog
import com.abc.kamacho.presentation.view.view.MessageView
import com.abc.kamacho.util.ErrorHandlingHelper
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.instance
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView
import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import hotchemi.android.rate.AppRate

import io.reactivex.subjects.PublishSubject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Implements MessageView, and forwards each lifecycle callback to the presenter after the
 * framework's own handling.
 */
class MessageActivity : AppCompatActivity(), MessageView {

    /**
     * Two Intent builders, each setting only one of the two extras. onCreate reads both, so the
     * missing one falls back to 0 for the user number or null for the message box.
     */
    companion object {
        val EXTRA_USER_NO = "userNo"

        val EXTRA_MESSAGE_BOX = "messageBox"

        @JvmStatic
        fun createIntent(context: Context, userNo: Int): Intent {
            val intent = Intent(context, MessageActivity::class.java)
            // If an instance of this activity is already in the task, the activities stacked above
            // it are cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra(EXTRA_USER_NO, userNo)
            return intent
        }

        @JvmStatic
        fun createIntent(context: Context, messageBox: MessageBoxModel): Intent {
            val intent = Intent(context, MessageActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // onCreate reads this back with getSerializableExtra and a safe cast, so a value of
            // any other type arrives as null.
            intent.putExtra(EXTRA_MESSAGE_BOX, messageBox)
            return intent
        }
    }

    /**
     * These dialog callbacks only defer to the inherited defaults. The tag-specific handling is in
     * the single-argument onPositiveButtonClicked further down.
     */
    override fun onCanceled(tag: String) {
        super.onCanceled(tag)
    }

    override fun onDismiss(tag: String) {
        super.onDismiss(tag)
    }

    override fun onNegativeButtonClicked(tag: String) {
        super.onNegativeButtonClicked(tag)
    }

    override fun onPositiveButtonClicked(tag: String, dialogId: Int) {
        super.onPositiveButtonClicked(tag, dialogId)
    }

    /**
     * The cast assumes the layout's rootLayout is a CoordinatorLayout. Any other type throws here.
     */
    override val mainView: View
        get() = findViewById(R.id.rootLayout) as CoordinatorLayout

    // ============================================================================================
    // 依存定義

    private val injector = KodeinInjector()

    /**
     * Resolved through the injector, so it is usable only after injector.inject in onCreate.
     * Touching it earlier fails.
     */
    private val presenter: MessagePresenter by injector.instance()

    // ============================================================================================
    // フィールド

    private val messageListAdapter by lazy {
        // Built on first use, which is when initViews binds it to the RecyclerView.
        MessageListAdapter(this)
    }

    /**
     * Emits once per hideLoadingView call. The scroll pipeline in initViews ignores scroll events
     * until an emission arrives.
     */
    private val loadCompleteObservable = PublishSubject.create<Unit>()

    private val rewardedVideoAd by lazy {
        // Lazy, so onDestroy's destroy call creates the instance even when no ad was ever loaded.
        MobileAds.getRewardedVideoAdInstance(this)
    }

    /**
     * Holds the running bob loop of the reward icon. It is null when no loop should run, and the
     * restart listener checks it before restarting.
     */
    private var animationSet: AnimatorSet? = null

    // ============================================================================================
    // ライフサイクル

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)
        // The module receives this activity twice, plus the user number (0 when absent) and the
        // message box (null when absent or of another type).
        injector.inject(Kodein {
            extend(appKodein())
            import(messagePresenterModule(
                this@MessageActivity,
                this@MessageActivity,
                this@MessageActivity.intent.getIntExtra(EXTRA_USER_NO, 0),
                this@MessageActivity.intent.getSerializableExtra(EXTRA_MESSAGE_BOX) as? MessageBoxModel))
        })
        // Called only after injection, because resolving the presenter needs the module imported
        // above.
        presenter.apply {
            onCreate(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // Runs after super has saved the view state, so the presenter adds its own values to the
        // same bundle.
        presenter.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means push events reach this screen
        // only while it is started. Events posted at other times are not delivered to it.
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
        // The ad is destroyed after the presenter, while the activity is still a valid context.
        rewardedVideoAd.destroy(this)
    }

    // ============================================================================================
    // 画面操作

    override fun initViews() {
        (findViewById(R.id.messageEditText) as EditText).addTextChangedListener(messageTextWatcher())
        (findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isEnabled = false
        (findViewById(R.id.sendButton) as Button)
            .setOnClickListener {
                // The text is trimmed before sending, for example "  hi " becomes "hi", so a
                // message of spaces reaches the presenter as an empty string.
                presenter.onClickSendButton((findViewById(R.id.messageEditText) as EditText).text.toString().trim())
            }
        (findViewById(R.id.rulesView) as LinearLayout)
            .setOnClickListener {
                // A tap anywhere on the rules panel counts as closing it.
                presenter.onClickCloseMessageRulesButton()
            }
        (findViewById(R.id.greetingText1Button) as Button)
            .setOnClickListener {
                presenter.onClickGreetingText1Button()
            }
        (findViewById(R.id.greetingText2Button) as Button)
            .setOnClickListener {
                presenter.onClickGreetingText2Button()
            }
        (findViewById(R.id.greetingText3Button) as Button)
            .setOnClickListener {
                presenter.onClickGreetingText3Button()
            }
        (findViewById(R.id.greetingText4Button) as Button)
            .setOnClickListener {
                presenter.onClickGreetingText4Button()
            }
        (findViewById(R.id.rewardImageView) as ImageView).apply {
            setOnClickListener {
                presenter.onClickRewardButton()
            }
        }

        // リサイクラービューのスクロール
        LinearLayoutManager(this).run {
            // Vertical and not reversed, so adapter position 0 sits at the top. The filter below
            // and showScrollLast rely on that.
            orientation = LinearLayoutManager.VERTICAL
            reverseLayout = false
            (findViewById(R.id.messageRecyclerView) as RecyclerView).apply {
                // this@run is the LinearLayoutManager created above, and the filter below also
                // calls it.
                layoutManager = this@run
                adapter = messageListAdapter
            }
            // take(1) completes after the first scroll that shows position 0. repeat then
            // resubscribes, and skipUntil subscribes afresh to the PublishSubject, which does not
            // replay. So after each trigger, later top scrolls are ignored until hideLoadingView
            // emits again. This gives one onScrollListTop call per finished load.
            RxRecyclerView.scrollEvents(findViewById(R.id.messageRecyclerView) as RecyclerView)
                .skipUntil(loadCompleteObservable)
                .filter { findFirstVisibleItemPosition() == 0 }
                .take(1L)
                .repeat()
                .subscribe {
                    // Reached at most once between two load completions, as traced above.
                    presenter.onScrollListTop()
                }
        }
    }

    override fun initToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar) as Toolbar)
        // setSupportActionBar has just installed the toolbar, so the action bar is non-null here.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!
            .setDisplayShowTitleEnabled(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_message, menu)
        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            android.R.id.home -> {
                // The Up button finishes the screen, letting any shared-element return transition
                // run.
                supportFinishAfterTransition()
                true
            }
            R.id.blockButton -> {
                presenter.onClickBlockButton()
                true
            }
            // Here the result comes from the superclass rather than being true. The item is
            // therefore reported as unconsumed unless the superclass handles it.
            R.id.favoriteButton -> {
                presenter.onClickFavoriteButton()
                super.onOptionsItemSelected(item)
            }
            R.id.customGreetingTextButton -> {
                presenter.onClickCustomGreetingTextButton()
                super.onOptionsItemSelected(item)
            }
            R.id.reportButton -> {
                presenter.onClickReportButton()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun showProfile(iconUrl: String, name: String) {
        // An empty URL shows the bundled empty icon instead of asking Picasso to load nothing.
        // Both icon and name views are looked up inside the toolbar.
        if (iconUrl.isEmpty()) {
            (findViewById(R.id.toolbar) as Toolbar)
                .findViewById<View>(R.id.iconImageView).apply {
                (this as CircleImageView).setImageResource(R.drawable.common_icon_empty)
            }
        } else {
            Picasso.with(this)
                .load(iconUrl)
                .into((findViewById(R.id.toolbar) as Toolbar)
                    .findViewById(R.id.iconImageView) as CircleImageView)
        }
        (findViewById(R.id.toolbar) as Toolbar)
            .findViewById<View>(R.id.nameTextView).apply {
            (this as TextView).text = name
        }
    }

    /**
     * The refresh layout's pull gesture is disabled in initViews, so it serves only as a spinner
     * driven by these two methods.
     */
    override fun showLoadingView() {
        (findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = true
    }

    override fun hideLoadingView() {
        (findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = false
        // This signals load completion to the scroll pipeline, re-arming the top-of-list trigger.
        loadCompleteObservable.onNext(Unit)
    }

    override fun showLoadingDialog() {
        ProgressDialog.show(supportFragmentManager)
    }

    override fun hideLoadingDialog() {
        ProgressDialog.dismiss(supportFragmentManager)
    }

    override fun showMessageRulesView() {
        (findViewById(R.id.rulesView) as LinearLayout).visibility = View.VISIBLE
    }

    override fun hideMessageRulesView() {
        (findViewById(R.id.rulesView) as LinearLayout).visibility = View.GONE
    }

    override fun showGreetingTextView() {
        (findViewById(R.id.greetingTextView) as LinearLayout).visibility = View.VISIBLE
    }

    override fun hideGreetingTextView() {
        (findViewById(R.id.greetingTextView) as LinearLayout).visibility = View.GONE
    }

    override fun showRewardMessageLengthView() {
        // The icon first drops from -200 to 100 on the Y translation in 500 ms. When that ends, a
        // two-step loop runs: 100 to 50, then 50 to 100, 500 ms each, so the icon bobs with a 1000
        // ms period. The icon becomes visible as the drop starts.
        ObjectAnimator.ofFloat((findViewById(R.id.rewardImageView) as ImageView), "translationY", -200f, 100f)
            .apply {
                duration = 500
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        // Stored in the field so that the restart listener below and
                        // hideRewardMessageLengthView can both reach the same set.
                        animationSet = AnimatorSet()
                        arrayListOf<Animator>().apply {
                            add(ObjectAnimator.ofFloat((findViewById(R.id.rewardImageView) as ImageView), "translationY", 100f, 50f)
                                .apply {
                                    duration = 500
                                })
                            add(ObjectAnimator.ofFloat((findViewById(R.id.rewardImageView) as ImageView), "translationY", 50f, 100f)
                                .apply {
                                    duration = 500
                                    addListener(object : Animator.AnimatorListener {
                                        override fun onAnimationRepeat(animation: Animator) {}

                                        override fun onAnimationEnd(animation: Animator) {
                                            // Restarting the stored set when its last child ends
                                            // makes the bob repeat indefinitely. It stops only
                                            // once hideRewardMessageLengthView has set the field
                                            // to null.
                                            animationSet?.cancel()
                                            animationSet?.start()
                                        }

                                        override fun onAnimationCancel(animation: Animator) {}

                                        override fun onAnimationStart(animation: Animator) {}
                                    })
                                })
                            animationSet?.playSequentially(this)
                            animationSet?.start()
                        }
                    }

                    override fun onAnimationStart(animation: Animator) {
                        (findViewById(R.id.rewardImageView) as ImageView).visibility = View.VISIBLE
                    }
                })
                start()
            }
    }

    override fun hideRewardMessageLengthView() {
        // An icon that is already invisible has nothing to hide, so no slide-out runs.
        if ((findViewById(R.id.rewardImageView) as ImageView).visibility == View.INVISIBLE) {
            return
        } else if (animationSet != null) {
            // The field is cleared before end(). Ending the set ends its last child, whose
            // listener then sees null and does not restart the loop.
            val set = animationSet
            animationSet = null
            set?.end()
        }
        // The icon slides back from 100 to -200 in 500 ms and becomes invisible at the end. That
        // also makes a second hide call return early.
        ObjectAnimator.ofFloat((findViewById(R.id.rewardImageView) as ImageView), "translationY", 100f, -200f)
            .apply {
                duration = 500
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        (findViewById(R.id.rewardImageView) as ImageView).visibility = View.INVISIBLE
                    }
                })
                start()
            }
    }

    /**
     * An offset of 0 aligns the adapter's last item with the top edge of the list.
     */
    override fun showScrollLast() {
        (findViewById(R.id.messageRecyclerView) as RecyclerView)
            .apply {
                (layoutManager as LinearLayoutManager)
                    .scrollToPositionWithOffset(messageListAdapter.itemCount - 1, 0)
            }
    }

    /**
     * Restores a given position to the top, for example after older history is added ahead of the
     * visible items.
     */
    override fun showScrollHistory(position: Int) {
        (findViewById(R.id.messageRecyclerView) as RecyclerView)
            .apply {
                (layoutManager as LinearLayoutManager)
                    .scrollToPositionWithOffset(position, 0)
            }
    }

    override fun addMessageList(list: MessageListModel) {
        // notifyDataSetChanged redraws every row after the addition, rather than only the inserted
        // range.
        messageListAdapter.addItems(list)
        messageListAdapter.notifyDataSetChanged()
    }

    override fun addMessageList(position: Int, list: MessageListModel) {
        // Inserts at the given adapter position, then redraws the whole list in the same way.
        messageListAdapter.addItems(position, list)
        messageListAdapter.notifyDataSetChanged()
    }

    override fun isEmpty() = messageListAdapter.isEmpty()

    override fun getMessage(position: Int): MessageModel {
        return messageListAdapter.getItem(position)
    }

    override fun getLastMessage(): MessageModel {
        // Indexes with getDataCount minus one, while showScrollLast uses itemCount.
        return messageListAdapter.getItem(messageListAdapter.getDataCount() - 1)
    }

    override fun showFavoriteDialog(name: String) {
        // Each confirmation dialog is added under its own tag. On a positive answer, that tag is
        // routed in onPositiveButtonClicked. commitAllowingStateLoss lets the add go through even
        // after state has been saved, instead of throwing.
        CommonConfirmDialog.newInstance(
            null,
            getString(R.string.message_dialog_message_favorite, name),
            getString(R.string.button_favorite),
            getString(R.string.button_cancel))
            .run {
                setCallbackListener(this@MessageActivity)
                supportFragmentManager.beginTransaction().apply {
                    add(this@run, "favorite")
                    commitAllowingStateLoss()
                }
            }
    }

    override fun showBlockDialog(name: String) {
        CommonConfirmDialog.newInstance(
            null,
            getString(R.string.message_dialog_message_block, name),
            getString(R.string.button_block),
            getString(R.string.button_cancel))
            .run {
                setCallbackListener(this@MessageActivity)
                supportFragmentManager.beginTransaction().apply {
                    add(this@run, "block")
                    commitAllowingStateLoss()
                }
            }
    }

    override fun showReportDialog(name: String) {
        CommonConfirmDialog.newInstance(
            null,
            getString(R.string.message_dialog_message_report, name),
            getString(R.string.button_report),
            getString(R.string.button_cancel))
            .run {
                setCallbackListener(this@MessageActivity)
                supportFragmentManager.beginTransaction().apply {
                    add(this@run, "report")
                    commitAllowingStateLoss()
                }
            }
    }

    override fun showStartRewardedDialog() {
        CommonConfirmDialog.newInstance(
            null,
            getString(R.string.message_dialog_message_start_rewarded),
            getString(R.string.message_dialog_button_start_rewarded),
            getString(R.string.button_cancel))
            .run {
                setCallbackListener(this@MessageActivity)
                supportFragmentManager.beginTransaction().apply {
                    add(this@run, "start_reward")
                    commitAllowingStateLoss()
                }
            }
    }

    /**
     * The tag picks the presenter action. For example, "block" confirms the block, and a tag not
     * listed here is ignored.
     */
    override fun onPositiveButtonClicked(tag: String) {
        super.onPositiveButtonClicked(tag)
        when (tag) {
            "report" -> {
                presenter.onClickReportSendButton()
            }
            "favorite" -> {
                presenter.onClickFavoriteAddButton()
            }
            "block" -> {
                presenter.onClickBlockSendButton()
            }
            "start_reward" -> {
                presenter.onClickStartRewardButton()
            }
        }
    }

    /**
     * A null message clears the field, because TextView.setText treats null as empty text.
     */
    override fun setEditMessage(message: String?) {
        (findViewById(R.id.messageEditText) as EditText).setText(message)
    }

    override fun showMessageCount(count: Int) {
        (findViewById(R.id.messageCountTextView) as TextView).text = count.toString()
        // Negative counts are drawn in red and zero or positive counts in the hint color. For
        // example, -3 shows red and 0 does not.
        if (count < 0) {
            (findViewById(R.id.messageCountTextView) as TextView)
                .setTextColor(ContextCompat.getColor(this, R.color.text_red))
        } else {
            (findViewById(R.id.messageCountTextView) as TextView)
                .setTextColor(ContextCompat.getColor(this, R.color.text_black_hint))
        }
    }

    override fun showReviewDialog(title: String, message: String, button: String) {
        // AppRate shows its dialog only when its stored counters pass these thresholds: no
        // install-day wait, 30 launches, and a 2-day remind interval after "later". monitor
        // updates those counters each time this method runs.
        AppRate.with(this).apply {
            setInstallDays(0)
            setLaunchTimes(30)
            setRemindInterval(2)
            setShowLaterButton(true)
            setTitle(title)
            setMessage(message)
            setTextRateNow(button)

            // Only the positive "rate now" button reaches the presenter. The later and decline
            // buttons are handled by the library alone.
            setOnClickButtonListener { which ->
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        presenter.onClickReviewButton()
                    }
                }
            }
            monitor()
        }
        // This may show nothing if the conditions above are not yet met.
        AppRate.showRateDialogIfMeetsConditions(this@MessageActivity)
    }

    override fun loadRewardedAd() {
        // The listener is set again on each load. Each callback that reaches the presenter first
        // checks isFinishing, so a closing screen gets no ad results.
        rewardedVideoAd.apply {
            setRewardedVideoAdListener(object : RewardedVideoAdListener {
                override fun onRewardedVideoAdLoaded() {
                    if (!isFinishing) {
                        presenter.onLoadedRewardedAd()
                    }
                }

                override fun onRewardedVideoAdOpened() {
                }

                override fun onRewardedVideoStarted() {
                }

                override fun onRewardedVideoAdClosed() {
                }

                override fun onRewarded(rewardItem: RewardItem) {
                    if (!isFinishing) {
                        presenter.onRewarded()
                    }
                }

                override fun onRewardedVideoAdLeftApplication() {}

                override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
                    if (!isFinishing) {
                        presenter.onFailedLoadRewardedAd()
                    }
                }

                override fun onRewardedVideoCompleted() {}
            })
        }

        // The network extras bundle travels with the request to the AdMob adapter.
        val request = AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle().apply {
                putBoolean("_noRefresh", true)
            })
            .build()
        rewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", request)
    }

    override fun showRewardedAd() {
        // When no ad has finished loading, this does nothing. The presenter learns of load success
        // or failure through the listener above.
        if (rewardedVideoAd.isLoaded) {
            rewardedVideoAd.show()
        }
    }

    override fun showError(t: Throwable) {
        // Error display is delegated to the shared helper with this activity as context.
        ErrorHandlingHelper.handlingError(this, t)
    }

    override fun translateCustomGreetingText() {
        // Opens the custom greeting editor on top of this screen. This screen stays in the back
        // stack.
        startActivity(EditCustomGreetingTextActivity.createIntent(this))
    }

    override fun translateFinish() = finish()

    // ============================================================================================
    // EventBus通知

    @Subscribe
    fun onGcmMessageEvent(gcmMessageEvent: GcmMessageEvent) =
        presenter.onGcmMessageEvent(gcmMessageEvent)

    /**
     * EventBus delivers these on the posting thread by default, so the presenter receives push
     * events on whatever thread posted them.
     */
    @Subscribe
    fun onGcmCommunityMessageEvent(gcmCommunityMessageEvent: GcmCommunityMessageEvent) =
        presenter.onGcmCommunityMessageEvent(gcmCommunityMessageEvent)

    @Subscribe
    fun onGcmCommunityLikeEvent(gcmCommunityLikeEvent: GcmCommunityLikeEvent) =
        presenter.onGcmCommunityLikeEvent(gcmCommunityLikeEvent)

    // ============================================================================================
    // リスナ

    inner class messageTextWatcher : TextWatcher {
        // Only onTextChanged is used. A new watcher instance is attached in initViews.
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // count is the number of characters just inserted by this change, not the total
            // length. For example, typing one letter gives 1, pasting five gives 5, and deleting
            // gives 0.
            presenter.onMessageTextChanged(s!!, count)
        }
    }
}
