/*
 * Acts as the passive screen for one community's message board: onCreate builds a presenter
 * through Kodein from the community number in the intent, and the activity then forwards lifecycle
 * calls, clicks, scroll states, text edits and push events to it. The presenter draws back through
 * the CommunityMessageView methods: header, list, post panel, dialogs and navigation. Paging
 * depends on loadCompleteObservable: hideLoadingView emits on it, and the bottom-of-list stream
 * reacts to scrolling only after such an emission. The three confirm dialogs are told apart by
 * their fragment tags, which onPositiveButtonClicked maps back to presenter calls. EventBus
 * delivery is limited to the window between onStart and onStop.
 */
package com.abc.kamacho.presentation.view.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.FloatingActionButton
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.abc.kamacho.R
import com.abc.kamacho.di.module.presenter.community.communityMessagePresenterModule
import com.abc.kamacho.domain.event.GcmCommunityLikeEvent
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.event.GcmMessageEvent
import com.abc.kamacho.domain.model.community.CommunityMessageListModel
import com.abc.kamacho.domain.model.community.CommunityMessageModel
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.presentation.presenter.community.CommunityMessagePresenter
import com.abc.kamacho.presentation.view.adapter.CommunityMessageListAdapter
import com.abc.kamacho.presentation.view.dialog.CommonConfirmDialog
import com.abc.kamacho.presentation.view.dialog.ProgressDialog
import com.abc.kamacho.presentation.view.view.CommunityMessageView
import com.abc.kamacho.util.AnimatorUtils
import com.abc.kamacho.util.ErrorHandlingHelper
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.android.appKodein
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import de.hdodenhof.circleimageview.CircleImageView

import hotchemi.android.rate.AppRate

import io.reactivex.subjects.PublishSubject

import jp.wasabeef.blurry.Blurry

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CommunityMessageActivity : AppCompatActivity(), CommunityMessageView {

    companion object {
        /**
         * Key that createIntent writes and onCreate reads back; when the extra is missing,
         * onCreate falls back to community number 0.
         */
        val EXTRA_COMMUNITY_NO = "communityNo"

        @JvmStatic
        fun createIntent(context: Context, communityNo: Int): Intent =
            Intent(context, CommunityMessageActivity::class.java).apply {
                putExtra(EXTRA_COMMUNITY_NO, communityNo)
            }
    }

    /**
     * The presenter delegate below can only be resolved after injector.inject has run in onCreate,
     * so nothing may touch presenter before that point.
     */
    private val injector = KodeinInjector()
    private val presenter: CommunityMessagePresenter by injector.instance()

    /**
     * Created lazily on first use, so the adapter gets the activity as an already attached
     * context.
     */
    private val messageListAdapter: CommunityMessageListAdapter by lazy { CommunityMessageListAdapter(this) }
    /**
     * Emits once per finished load in hideLoadingView; it has no replay, so only subscribers
     * present at the moment of emission see it.
     */
    private val loadCompleteObservable = PublishSubject.create<Unit>()

    /**
     * Holds the header background target so that it stays reachable while the icon loads.
     */
    private var backgroundTarget: Target? = null

    /**
     * Looked up on every access, so it gives a view only after setContentView has run.
     */
    override val mainView: View
        get() = findViewById<CoordinatorLayout>(R.id.rootLayout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before injection and presenter.onCreate, so view callbacks made during
        // presenter start-up can find their views.
        setContentView(R.layout.activity_communitymessage)

        // Builds a child container on top of the app container, importing the presenter module
        // with this activity in two parameter slots plus the community number; allowOverride =
        // false makes any duplicate binding fail instead of replacing an existing one.
        injector.inject(Kodein {
            extend(appKodein(), allowOverride = false)
            import(communityMessagePresenterModule(this@CommunityMessageActivity,
                this@CommunityMessageActivity,
                intent.getIntExtra(EXTRA_COMMUNITY_NO, 0)), allowOverride = false)
        })

        // savedInstanceState is null on a fresh launch and holds what
        // presenter.onSaveInstanceState wrote when the activity is recreated.
        presenter.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // The presenter adds its own state to the same bundle after the framework has saved the
        // view state.
        presenter.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop so the @Subscribe methods receive events only while the
        // activity is started; EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this@CommunityMessageActivity)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this@CommunityMessageActivity)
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

        // Every offset change goes to the presenter, which decides when to call showToolbar or
        // hideToolbar.
        findViewById<AppBarLayout>(R.id.appbarLayout).addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                presenter.onAppBarLayoutOffsetChanged(appBarLayout, verticalOffset)
            }
        )

        findViewById<Button>(R.id.joinButton).setOnClickListener {
            presenter.onClickJoinButton()
        }
        findViewById<Button>(R.id.removeButton).setOnClickListener {
            presenter.onClickRemoveButton()
        }

        findViewById<EditText>(R.id.postEditText).addTextChangedListener(MessageTextWatcher())
        findViewById<LinearLayout>(R.id.postPartnerLayout).setOnClickListener {
            presenter.onClickPostPartnerRemoveButton()
        }
        findViewById<FloatingActionButton>(R.id.postOpenButton).setOnClickListener {
            presenter.onClickPostOpenButton()
        }
        findViewById<Button>(R.id.postCloseButton).setOnClickListener {
            presenter.onClickPostCloseButton()
        }
        // The close view behaves exactly like postCloseButton and shares its presenter handler.
        findViewById<View>(R.id.closeViewButton).setOnClickListener {
            presenter.onClickPostCloseButton()
        }
        findViewById<Button>(R.id.postButton).setOnClickListener {
            // The text is trimmed before it is handed over, so input made only of whitespace
            // arrives as an empty string.
            presenter.onClickPostButton(findViewById<EditText>(R.id.postEditText).text.toString().trim())
        }

        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            presenter.onRefresh()
        }

        findViewById<RecyclerView>(R.id.messageRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Both dragging and settling count as scrolling; only the idle state counts as a
                // stop.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    presenter.onScrollStart()
                } else {
                    presenter.onScrollStop()
                }
            }
        })

        // データが読み込まれ、最下まで来た時に次のデータを読み込むようにする
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.messageRecyclerView).run {
            this.layoutManager = layoutManager
            addItemDecoration(DividerItemDecoration(this@CommunityMessageActivity, LinearLayout.VERTICAL))
            adapter = messageListAdapter

            // skipUntil drops scroll events until the next load completes. The filter then passes
            // only when the last visible index reaches the last item: with 20 items it passes once
            // findLastVisibleItemPosition is 19. take(1) ends after the first hit, and repeat
            // resubscribes the whole chain, including skipUntil. So each load allows at most one
            // onScrollListBottom call. An empty list gives -1 <= -1 and passes on the first scroll
            // event after a load.
            RxRecyclerView.scrollEvents(this)
                .skipUntil(loadCompleteObservable)
                .filter { layoutManager.itemCount - 1 <= layoutManager.findLastVisibleItemPosition() }
                .take(1)
                .repeat()
                .subscribe { presenter.onScrollListBottom() }
        }

        // Each row callback is passed to the presenter with the message of the row that was
        // tapped.
        messageListAdapter.setOnItemClickListener(object : CommunityMessageListAdapter.OnItemClickListener {
            override fun onItemClick(message: CommunityMessageModel) {
                presenter.onClickMessageItem(message)
            }
            override fun onItemIconClick(message: CommunityMessageModel) {
                presenter.onClickIcon(message)
            }
            override fun onItemReplyClick(message: CommunityMessageModel) {
                presenter.onClickItemReply(message)
            }

            override fun onItemDirectClick(message: CommunityMessageModel) {
                presenter.onClickItemDirect(message)
            }

            override fun onItemLikeClick(message: CommunityMessageModel) {
                presenter.onClickItemLike(message)
            }

            override fun onItemLikeCountClick(message: CommunityMessageModel) {
                presenter.onClickItemLikeCount(message)
            }
        })


    }

    override fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The non-null assertion depends on setSupportActionBar on the line above having installed
        // the toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_communitymessage, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes with any shared element transition and consumes the event; memberButton
        // notifies the presenter and still falls through to the superclass result.
        when (item.itemId) {
            android.R.id.home -> {
                supportFinishAfterTransition()
                return true
            }
            R.id.memberButton -> {
                presenter.onClickMemberButton()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The same icon URL is loaded three times: once blurred as the header background, once as the
     * header icon and once as the round toolbar icon.
     */
    override fun showCommunity(community: CommunityModel) {

        // 背景画像
        Picasso.with(this)
            .load(community.iconUrl)
            .into(object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    // The loaded bitmap is blurred into the background view; a failed load leaves
                    // that view untouched, because onBitmapFailed does nothing.
                    Blurry.with(this@CommunityMessageActivity)
                        .from(bitmap)
                        .into(findViewById<ImageView>(R.id.backgroundImageView))
                }

                override fun onBitmapFailed(error: Drawable?) {
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                }
            }.also { backgroundTarget = it })

        Picasso.with(this).load(community.iconUrl).into(findViewById<ImageView>(R.id.iconImageView))
        Picasso.with(this).load(community.iconUrl).into(findViewById<CircleImageView>(R.id.toolbarIconImageView))
        findViewById<TextView>(R.id.nameTextView).text = community.name
        findViewById<TextView>(R.id.toolbarNameTextView).text = community.name
        findViewById<TextView>(R.id.categoryTextView).text = community.category.value
        findViewById<TextView>(R.id.categoryTextView).visibility = View.VISIBLE
        // The member count is formatted into the string resource, so how it reads depends on that
        // resource's format.
        findViewById<TextView>(R.id.memberCountTextView).text = getString(R.string.communitymessage_text_membercount, community.memberCount)
    }

    override fun showToolbar() {
        // Fades the toolbar icon and name in over 200 ms; hideToolbar runs the same fade in
        // reverse.
        startAlphaAnimation(findViewById<CircleImageView>(R.id.toolbarIconImageView), 200, View.VISIBLE)
        startAlphaAnimation(findViewById<TextView>(R.id.toolbarNameTextView), 200, View.VISIBLE)
    }

    override fun hideToolbar() {
        startAlphaAnimation(findViewById<CircleImageView>(R.id.toolbarIconImageView), 200, View.INVISIBLE)
        startAlphaAnimation(findViewById<TextView>(R.id.toolbarNameTextView), 200, View.INVISIBLE)
    }

    override fun showLoadingView() {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
    }

    override fun hideLoadingView() {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        // Releases the skipUntil gate in the scroll stream, so the next scroll to the bottom can
        // request another page.
        loadCompleteObservable.onNext(Unit)
    }

    override fun showLoadingDialog() {
        ProgressDialog.show(supportFragmentManager)
    }

    override fun hideLoadingDialog() {
        ProgressDialog.dismiss(supportFragmentManager)
    }

    override fun showJoinButton() {
        findViewById<Button>(R.id.joinButton).visibility = View.VISIBLE
        findViewById<Button>(R.id.removeButton).visibility = View.GONE
    }

    override fun showRemoveButton() {
        findViewById<Button>(R.id.joinButton).visibility = View.GONE
        findViewById<Button>(R.id.removeButton).visibility = View.VISIBLE
    }

    override fun showEmptyView() {
        findViewById<FrameLayout>(R.id.emptyLayout).visibility = View.VISIBLE
    }

    override fun hideEmptyView() {
        findViewById<FrameLayout>(R.id.emptyLayout).visibility = View.GONE
    }

    override fun showPostPartnerName(name: String) {
        findViewById<TextView>(R.id.postPartnerNameTextView).text = name
        findViewById<LinearLayout>(R.id.postPartnerLayout).visibility = View.VISIBLE
    }

    override fun hidePostPartnerName() {
        findViewById<LinearLayout>(R.id.postPartnerLayout).visibility = View.GONE
    }

    override fun showPostLayout() {
        // Slides the panel up from an offset equal to its own height to its resting place; it
        // becomes visible when the animation starts so the slide can be seen. A panel that has
        // never been laid out has height 0 and just appears without moving.
        val animator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.postLayout), "translationY", findViewById<LinearLayout>(R.id.postLayout).height.toFloat(), 0.0f)
        animator.duration = 200
        animator.interpolator = DecelerateInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                findViewById<LinearLayout>(R.id.postLayout).visibility = View.VISIBLE
            }
            override fun onAnimationEnd(animation: Animator) {
            }
            override fun onAnimationCancel(animation: Animator) {
            }
            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.start()
    }

    override fun hidePostLayout() {
        // The reverse slide. The panel is set to GONE only when the animation ends, so it stays
        // visible while it moves away and stops taking space afterwards.
        val animator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.postLayout), "translationY", 0.0f, findViewById<LinearLayout>(R.id.postLayout).height.toFloat())
        animator.duration = 200
        animator.interpolator = DecelerateInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }
            override fun onAnimationEnd(animation: Animator) {
                findViewById<LinearLayout>(R.id.postLayout).visibility = View.GONE
            }
            override fun onAnimationCancel(animation: Animator) {
            }
            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.start()

    }

    override fun showCloseViewButton() {
        findViewById<View>(R.id.closeViewButton).visibility = View.VISIBLE
    }

    override fun hideCloseViewButton() {
        findViewById<View>(R.id.closeViewButton).visibility = View.GONE
    }

    override fun showPostFloatingButton() {
        findViewById<FloatingActionButton>(R.id.postOpenButton).show()
    }

    override fun hidePostFloatingButton() {
        findViewById<FloatingActionButton>(R.id.postOpenButton).hide()
    }

    override fun showScrollTop() {
        findViewById<RecyclerView>(R.id.messageRecyclerView).scrollToPosition(0)
    }

    // scrolls the list so that the given position is at the top
    override fun showScrollHistory(position: Int) {
        (findViewById<RecyclerView>(R.id.messageRecyclerView).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
    }

    override fun addMessageList(list: CommunityMessageListModel) {
        messageListAdapter.addItems(list)
    }

    override fun refreshMessageList(list: CommunityMessageListModel) {
        messageListAdapter.setItems(list)
    }

    /**
     * The next four lookups read straight from the adapter, so they reflect the items that are
     * currently bound.
     */
    override fun isEmpty(): Boolean = messageListAdapter.isEmpty()
    override fun updateRecyclerView() {
        messageListAdapter.notifyDataSetChanged()
    }

    override fun getMessage(position: Int): CommunityMessageModel = messageListAdapter.getItem(position)
    override fun getTopMessage(): CommunityMessageModel = messageListAdapter.getItem(0)
    /**
     * The last index is itemCount - 1: with 20 items this reads index 19.
     */
    override fun getLastMessage(): CommunityMessageModel = messageListAdapter.getItem(messageListAdapter.itemCount - 1)

    override fun showFavoriteDialog(name: String) {
        // The fragment tag "favorite" is what onPositiveButtonClicked matches; block and report
        // follow the same pattern with their own tags.
        val dialog = CommonConfirmDialog.newInstance(null, getString(R.string.message_dialog_message_favorite, name),
                getString(R.string.button_favorite), getString(R.string.button_cancel))
        dialog.setCallbackListener(this)
        supportFragmentManager.beginTransaction().run {
            add(dialog, "favorite")
            // commitAllowingStateLoss lets the dialog be added even after the activity state has
            // been saved, at the cost that it may not come back when the activity is restored.
            commitAllowingStateLoss()
        }
    }

    override fun showBlockDialog(name: String) {
        val dialog = CommonConfirmDialog.newInstance(null, getString(R.string.message_dialog_message_block, name),
                getString(R.string.button_block), getString(R.string.button_cancel))
        dialog.setCallbackListener(this)
        supportFragmentManager.beginTransaction().run {
            add(dialog, "block")
            commitAllowingStateLoss()
        }
    }

    override fun showReportDialog(name: String) {
        val dialog = CommonConfirmDialog.newInstance(null, getString(R.string.message_dialog_message_report, name),
                getString(R.string.button_report), getString(R.string.button_cancel))
        dialog.setCallbackListener(this)
        supportFragmentManager.beginTransaction().run {
            add(dialog, "report")
            commitAllowingStateLoss()
        }
    }

    override fun onPositiveButtonClicked(tag: String) {
        super.onPositiveButtonClicked(tag)

        // Tags other than the three dialog tags are ignored here after the superclass call.
        when(tag) {
            "favorite" -> presenter.onClickFavoriteAddButton()
            "block" -> presenter.onClickBlockSendButton()
            "report" -> presenter.onClickReportSendButton()
        }
    }

    override fun setEditPost(message: String?) {
        // EditText treats a null argument as empty text, so null clears the field.
        findViewById<EditText>(R.id.postEditText).setText(message)

    }

    override fun showPostCount(count: Int) {
        // The count is shown as it is, so a value such as -3 is displayed with its minus sign.
        findViewById<TextView>(R.id.postCountTextView).text = count.toString()

        // 残り文字数が0未満の場合は文字を赤くする
        if (count < 0) {
            findViewById<TextView>(R.id.postCountTextView).setTextColor(ContextCompat.getColor(this, R.color.text_red))
        } else {
            findViewById<TextView>(R.id.postCountTextView).setTextColor(ContextCompat.getColor(this, R.color.text_black_hint))
        }
    }

    override fun showReviewDialog() {
        // The prompt conditions are no minimum number of install days, 30 launches and a 2 day
        // reminder interval, with a "later" button; monitor records the launch and the next call
        // shows the dialog only if these are met.
        AppRate.with(this)
            .setInstallDays(0)
            .setLaunchTimes(30)
            .setRemindInterval(2)
            .setShowLaterButton(true)
            .monitor()
        AppRate.showRateDialogIfMeetsConditions(this)
    }

    override fun showError(t: Throwable) {
        // All error presentation is delegated to the shared helper with this activity as context.
        ErrorHandlingHelper.handlingError(this, t)
    }

    override fun translateThread(communityNo: Int, parentNo: Int) {
        // Each translate method opens the target screen on top of this one; only translateFinish
        // closes this activity.
        startActivity(CommunityMessageThreadActivity.createIntent(this, communityNo, parentNo))
    }

    override fun translateMember(community: CommunityModel) {
        startActivity(CommunityMemberActivity.createIntent(this, community))
    }

    override fun translateProfile(userNo: Int) {
        startActivity(ProfileActivity.createIntent(this, userNo))
    }

    override fun translateMessage(userNo: Int) {
        startActivity(MessageActivity.createIntent(this, userNo))
    }

    override fun translateCommunityLike(messageNo: Int) {
        startActivity(CommunityLikeListActivity.createIntent(this, messageNo))
    }

    override fun translateFinish() {
        finish()
    }

    private fun startAlphaAnimation(view: View, duration: Long, visibility: Int) {
        // The visibility argument only chooses the direction: VISIBLE fades alpha from 0 to 1, and
        // any other value fades from 1 to 0. The view's visibility property itself is never
        // changed.
        val animator = when(visibility) {
            View.VISIBLE -> AnimatorUtils.of(view, AnimatorUtils.ofAlpha(0f, 1f))
            else -> AnimatorUtils.of(view, AnimatorUtils.ofAlpha(1f, 0f))
        }
        animator.duration = duration
        animator.start()
    }

    /**
     * EventBus calls these handlers on the posting thread by default, and each simply forwards its
     * event to the presenter.
     */
    @Subscribe fun onGcmMessageEvent(event: GcmMessageEvent) = presenter.onGcmMessageEvent(event)
    @Subscribe fun onGcmCommunityMessageEvent(event: GcmCommunityMessageEvent) = presenter.onGcmCommunityMessageEvent(event)
    @Subscribe fun onGcmCommunityLikeEvent(event: GcmCommunityLikeEvent) = presenter.onGcmCommunityLikeEvent(event)

    /**
     * An inner class, so it can reach the activity's presenter.
     */
    inner class MessageTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // count is the number of characters inserted by this change, not the total length, and
            // s!! assumes the framework passes a non-null sequence.
            presenter.onPostTextChanged(s!!, count)
        }
        override fun afterTextChanged(s: Editable?) {

        }

    }

}
