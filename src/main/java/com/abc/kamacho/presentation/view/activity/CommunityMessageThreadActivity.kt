/*
 * Shows one thread of community messages and acts as the passive view for a presenter that Kodein
 * builds from the community number and parent passed in the launching intent. Lifecycle callbacks,
 * clicks, text edits, scroll state and push events from EventBus are forwarded to the presenter.
 * The presenter then calls back into the view methods here to fill the list, toggle loading
 * states, open dialogs and slide the post panel in or out. The list adapter holds the loaded
 * messages, and the presenter reads them back through the getters near the end. Paging depends on
 * hideLoadingView feeding loadCompleteObservable, which arms the bottom-of-list trigger set up in
 * initViews.
 */
package com.abc.kamacho.presentation.view.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.animation.DecelerateInterpolator

import com.abc.kamacho.R
import com.abc.kamacho.di.module.presenter.community.communityMessageThreadPresenterModule
import com.abc.kamacho.domain.event.GcmCommunityLikeEvent
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.event.GcmMessageEvent
import com.abc.kamacho.domain.model.community.CommunityMessageListModel
import com.abc.kamacho.domain.model.community.CommunityMessageModel
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.presentation.presenter.community.CommunityMessageThreadPresenter
import com.abc.kamacho.presentation.view.adapter.CommunityMessageListAdapter
import com.abc.kamacho.presentation.view.dialog.CommonConfirmDialog
import com.abc.kamacho.presentation.view.dialog.ProgressDialog
import com.abc.kamacho.presentation.view.view.CommunityMessageThreadView
import com.abc.kamacho.util.ErrorHandlingHelper
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.instance
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView
import com.squareup.picasso.Picasso

import hotchemi.android.rate.AppRate

import io.reactivex.subjects.PublishSubject

import kotlinx.android.synthetic.main.activity_communitymessagethread.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CommunityMessageThreadActivity : AppCompatActivity(), CommunityMessageThreadView {
    override fun getMainView(): View = rootLayout

    companion object {
        /**
         * Intent extra keys read back in onCreate; createIntent is the place that writes them.
         */
        val EXTRA_COMMUNITY_NO = "communityNo"
        val EXTRA_PARENT = "parent"

        @JvmStatic
        fun createIntent(context: Context, communityNo: Int, parent: Int): Intent {
            val intent = Intent(context, CommunityMessageThreadActivity::class.java)
            intent.putExtra(EXTRA_COMMUNITY_NO, communityNo)
            intent.putExtra(EXTRA_PARENT, parent)
            return intent
        }
    }

    /**
     * The presenter delegate can only be resolved after injector.inject has run in onCreate.
     */
    private val injector = KodeinInjector()
    private val presenter: CommunityMessageThreadPresenter by injector.instance<CommunityMessageThreadPresenter>()
    /**
     * Created lazily on first access, which happens when initViews attaches it to the
     * RecyclerView.
     */
    private val messageListAdapter: CommunityMessageListAdapter by lazy { CommunityMessageListAdapter(this) }
    /**
     * Emits once each time hideLoadingView runs. A PublishSubject delivers only to current
     * subscribers, so an emission made before the scroll chain subscribes does not open its
     * skipUntil gate.
     */
    private val loadCompleteObservable = PublishSubject.create<Unit>()
    /**
     * Holds the running show or hide animation of the post panel so the next call can cancel it
     * before starting its own.
     */
    private var postLayoutAnimator: Animator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_communitymessagethread)

        // Both extras fall back to 0 when missing. Injection must happen before presenter is first
        // touched on the line below.
        injector.inject(Kodein {
            extend(appKodein())
            import(communityMessageThreadPresenterModule(this@CommunityMessageThreadActivity,
                    this@CommunityMessageThreadActivity,
                    intent.getIntExtra(EXTRA_COMMUNITY_NO, 0),
                    intent.getIntExtra(EXTRA_PARENT, 0)))
        })

        presenter.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // outState may be null per this signature and is passed on unchanged.
        presenter.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()

        presenter.onResume()
    }

    override fun onStart() {
        super.onStart()

        // Registering in onStart and unregistering in onStop keeps the @Subscribe handlers active
        // only while the screen is visible. It also keeps register calls balanced, since EventBus
        // rejects registering the same subscriber twice.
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
        postEditText.addTextChangedListener(MessageTextWatcher())
        // Tapping the partner strip forwards to the presenter's remove handler for the reply
        // target.
        postPartnerLayout.setOnClickListener { presenter.onClickPostPartnerRemoveButton() }
        postOpenButton.setOnClickListener { presenter.onClickPostOpenButton() }
        postCloseButton.setOnClickListener { presenter.onClickPostCloseButton() }
        // The close-view button shares the post-close handler, so both dismiss the post panel the
        // same way.
        closeViewButton.setOnClickListener { presenter.onClickPostCloseButton() }
        // The text is trimmed before posting, so input made only of whitespace arrives as an empty
        // string.
        postButton.setOnClickListener { presenter.onClickPostButton(postEditText.text.toString().trim()) }
        swipeRefreshLayout.setOnRefreshListener { presenter.onRefresh() }
        messageRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Any non-idle state, dragging or settling, counts as scroll start, and only the
                // return to idle counts as stop.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    presenter.onScrollStart()
                } else {
                    presenter.onScrollStop()
                }
            }
        })

        val context = this@CommunityMessageThreadActivity
        // A vertical, non-reversed layout puts position 0 at the top. The paging chain below also
        // reads this manager: with 20 items it fires once the last visible index reaches 19.
        // take(1) then completes and repeat resubscribes, which re-applies skipUntil, so the next
        // page is requested only after another load has completed.
        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        with(messageRecyclerView) {
            layoutManager = manager
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            adapter = messageListAdapter
        }

        // Request the next page once the last item becomes visible after a load has completed
        RxRecyclerView.scrollEvents(messageRecyclerView)
                .skipUntil(loadCompleteObservable)
                .filter { it -> manager.itemCount - 1 <= manager.findLastVisibleItemPosition() }
                .take(1)
                .repeat()
                .subscribe { presenter.onScrollListBottom() }

        // Each adapter callback passes the tapped message straight to the matching presenter
        // handler.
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
        // supportActionBar is non-null here because the toolbar was set as the action bar on the
        // line above. The title is hidden because nameTextView shows the community name instead.
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow finishes through supportFinishAfterTransition so any shared-element
            // transition can play in reverse.
            android.R.id.home -> {
                supportFinishAfterTransition()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showCommunity(community: CommunityModel) {
        // Picasso loads the icon asynchronously into the image view.
        Picasso.with(this).load(community.iconUrl).into(iconImageView)
        nameTextView.text = community.name
    }

    override fun showLoadingView() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoadingView() {
        swipeRefreshLayout.isRefreshing = false
        // Besides stopping the spinner, this marks a load as complete, which arms the next
        // bottom-of-list page request.
        loadCompleteObservable.onNext(Unit)
    }

    override fun showLoadingDialog() {
        ProgressDialog.show(supportFragmentManager)
    }

    override fun hideLoadingDialog() {
        ProgressDialog.dismiss(supportFragmentManager)
    }

    override fun showEmptyView() {
        emptyLayout.visibility = View.VISIBLE
    }

    override fun hideEmptyView() {
        emptyLayout.visibility = View.GONE
    }

    override fun showPostPartnerName(name: String) {
        postPartnerNameTextView.text = name
        postPartnerLayout.visibility = View.VISIBLE
    }

    override fun hidePostPartnerName() {
        postPartnerLayout.visibility = View.GONE
    }

    override fun showPostLayout() {
        // Cancelling first keeps two animators from fighting over translationY. This one slides
        // the panel from one panel-height below its place back to 0 over 200 ms.
        postLayoutAnimator?.cancel()
        val animator = ObjectAnimator.ofFloat(postLayout, "translationY", postLayout.height.toFloat(), 0f)
        animator.duration = 200
        animator.interpolator = DecelerateInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                // Visibility is set when the animation starts so the panel can be seen while it
                // slides in.
                postLayout.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animator: Animator) {}

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationRepeat(animator: Animator) {}
        })
        postLayoutAnimator = animator
        animator.start()
    }

    override fun hidePostLayout() {
        postLayoutAnimator?.cancel()
        // This is the reverse slide, from 0 down by the panel's height.
        val animator = ObjectAnimator.ofFloat(postLayout, "translationY", 0f, postLayout.height.toFloat())
        animator.duration = 200
        animator.interpolator = DecelerateInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            // Animator.cancel() calls onAnimationCancel and then onAnimationEnd. The flag stops a
            // hide that was interrupted by showPostLayout from setting the panel to GONE after the
            // show has made it visible.
            private var cancelled = false

            override fun onAnimationStart(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {
                if (!cancelled) postLayout.visibility = View.GONE
            }

            override fun onAnimationCancel(animator: Animator) {
                cancelled = true
            }

            override fun onAnimationRepeat(animator: Animator) {}
        })
        postLayoutAnimator = animator
        animator.start()
    }

    override fun showCloseViewButton() {
        closeViewButton.visibility = View.VISIBLE
    }

    override fun hideCloseViewButton() {
        closeViewButton.visibility = View.GONE
    }

    override fun showPostFloatingButton() {
        postOpenButton.show()
    }

    override fun hidePostFloatingButton() {
        postOpenButton.hide()
    }

    override fun showScrollTop() {
        // Jumps without smooth scrolling to the first item.
        messageRecyclerView.scrollToPosition(0)
    }

    override fun showScrollHistory(position: Int) {
        val layoutManager = messageRecyclerView.layoutManager as LinearLayoutManager
        // An offset of 0 puts the item at position exactly at the top edge, which restores a saved
        // reading position.
        layoutManager.scrollToPositionWithOffset(position, 0)
    }

    override fun addMessageList(list: CommunityMessageListModel) {
        messageListAdapter.addItems(list)
    }

    override fun refreshMessageList(list: CommunityMessageListModel) {
        messageListAdapter.setItems(list)
    }

    override fun isEmpty(): Boolean {
        return messageListAdapter.isEmpty()
    }

    override fun updateRecyclerView() {
        // Rebinds every row; there are no item-level change notifications.
        messageListAdapter.notifyDataSetChanged()
    }

    override fun getMessage(position: Int): CommunityMessageModel {
        return messageListAdapter.getItem(position)
    }

    override fun getTopMessage(): CommunityMessageModel {
        return messageListAdapter.getItem(0)
    }

    /**
     * When the adapter is empty, this asks for index -1, so callers depend on isEmpty being false.
     */
    override val lastMessage: CommunityMessageModel
        get() = messageListAdapter.getItem(messageListAdapter.itemCount - 1)

    override fun showFavoriteDialog(name: String) {
        val dialog = CommonConfirmDialog.newInstance(
                message = getString(R.string.message_dialog_message_favorite, name),
                positiveButtonText = getString(R.string.button_favorite),
                negativeButtonText = getString(R.string.button_cancel))
        // The activity registers itself as the dialog's callback listener, and the tag names the
        // dialog in the fragment manager. commitAllowingStateLoss avoids the exception thrown
        // after state is saved, but the dialog may not survive a state restore.
        dialog.setCallbackListener(this)
        val ft = supportFragmentManager.beginTransaction()
        ft.add(dialog, "favorite")
        ft.commitAllowingStateLoss()
    }

    override fun showBlockDialog(name: String) {
        val dialog = CommonConfirmDialog.newInstance(
                message = getString(R.string.message_dialog_message_block, name),
                positiveButtonText = getString(R.string.button_block),
                negativeButtonText = getString(R.string.button_cancel))
        dialog.setCallbackListener(this)
        val ft = supportFragmentManager.beginTransaction()
        ft.add(dialog, "block")
        ft.commitAllowingStateLoss()
    }

    override fun showReportDialog(name: String) {
        val dialog = CommonConfirmDialog.newInstance(
                message = getString(R.string.message_dialog_message_report, name),
                positiveButtonText = getString(R.string.button_report),
                negativeButtonText = getString(R.string.button_cancel))
        dialog.setCallbackListener(this)
        val ft = supportFragmentManager.beginTransaction()
        ft.add(dialog, "report")
        ft.commitAllowingStateLoss()
    }

    override fun setEditPost(message: String?) {
        postEditText.setText(message)
    }

    override fun showPostCount(count: Int) {
        // Counts below zero are drawn in red and all others in the hint color. For example, -3 is
        // red while 0 and 5 use the hint color.
        postCountTextView.text = count.toString()
        if (count < 0) {
            postCountTextView.setTextColor(ContextCompat.getColor(this, R.color.text_red))
        } else {
            postCountTextView.setTextColor(ContextCompat.getColor(this, R.color.text_black_hint))
        }
    }

    override fun showReviewDialog() {
        // AppRate is set to count launches with no install-day wait, a 30-launch threshold and a
        // 2-day remind interval. monitor() records this launch, and the dialog below appears only
        // when those conditions are met.
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(30)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .monitor()
        AppRate.showRateDialogIfMeetsConditions(this)
    }

    override fun showError(t: Throwable) {
        // Error display is delegated to the shared helper, with this activity as context.
        ErrorHandlingHelper.handlingError(this, t)
    }

    override fun translateProfile(userNo: Int) {
        // Each translate method opens the target screen while keeping this activity on the back
        // stack. translateFinish is the only one that closes it.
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

    /**
     * Forwards each edit to the presenter. count is the number of characters that replaced the
     * changed range starting at start, and s is asserted non-null.
     */
    inner class MessageTextWatcher : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            presenter.onPostTextChanged(s!!, count)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable?) {}
    }

    //Event
    @Subscribe
    fun onGcmMessageEvent(event: GcmMessageEvent) {
        // Without a threadMode, EventBus runs these handlers on the posting thread, so the
        // presenter receives push events on that same thread.
        presenter.onGcmMessageEvent(event)
    }

    @Subscribe
    fun onGcmCommunityMessageEvent(event: GcmCommunityMessageEvent) {
        presenter.onGcmCommunityMessageEvent(event)
    }

    @Subscribe
    fun onGcmCommunityLikeEvent(event: GcmCommunityLikeEvent) {
        presenter.onGcmCommunityLikeEvent(event)
    }
}
