/*
 * Shows a paged, pull-to-refresh list of the users who liked a community message, with an injected
 * presenter that loads data and calls back through the CommunityLikeListView methods. onCreate
 * builds the Kodein graph from the app graph plus a module that gets this activity and the message
 * number, then hands the saved state to the presenter. Later pages are requested from scroll
 * events, gated by a subject that hideLoadingView fires after each load. EventBus push events show
 * snackbars only between onStart and onStop.
 */
package com.abc.kamacho.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.MenuItem
import android.view.View

import com.abc.kamacho.R
import com.abc.kamacho.di.module.presenter.community.communityLikeListPresenterModule
import com.abc.kamacho.domain.event.GcmCommunityLikeEvent
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.event.GcmMessageEvent
import com.abc.kamacho.domain.model.community.CommunityLikeUserListModel
import com.abc.kamacho.domain.model.community.CommunityLikeUserModel
import com.abc.kamacho.domain.model.community.CommunityMessageModel
import com.abc.kamacho.presentation.presenter.community.CommunityLikeListPresenter
import com.abc.kamacho.presentation.view.adapter.CommunityLikeUserListAdapter
import com.abc.kamacho.presentation.view.view.CommunityLikeListView
import com.abc.kamacho.util.AnimatorUtils
import com.abc.kamacho.util.ErrorHandlingHelper
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.instance
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView

import io.reactivex.subjects.PublishSubject

import kotlinx.android.synthetic.main.activity_communitylikelist.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CommunityLikeListActivity : AppCompatActivity(), CommunityLikeListView {

    /**
     * The presenter delegate reads from this injector, so presenter must not be touched before
     * injector.inject runs in onCreate.
     */
    private val injector: KodeinInjector = KodeinInjector()

    private val presenter: CommunityLikeListPresenter by injector.instance()

    private val userListAdapter: CommunityLikeUserListAdapter by lazy { CommunityLikeUserListAdapter(this) }
    /**
     * A PublishSubject keeps no past values, so only completions signalled after a paging
     * subscription starts can unlock it.
     */
    private val loadCompleteObservable: PublishSubject<Unit> = PublishSubject.create()

    override fun getMainView(): View {
        return rootLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_communitylikelist)

        // The graph is built after setContentView, so the presenter module is created once the
        // layout exists; a missing extra gives message number 0.
        injector.inject(Kodein {
            extend(appKodein())
            import(communityLikeListPresenterModule(this@CommunityLikeListActivity, this@CommunityLikeListActivity,
                    intent.getIntExtra(EXTRA_MESSAGE_NO, 0)))
        })

        // Injection must finish before this call, because reading presenter resolves it from the
        // graph.
        presenter.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

        // Registering here and unregistering in onStop means push snackbars appear only while the
        // screen is visible.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()

        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        // The presenter's teardown runs after the activity's own onDestroy.
        presenter.onDestroy()
    }

    override fun initViews() {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        with(userRecyclerView) {
            this.layoutManager = layoutManager
            addItemDecoration(DividerItemDecoration(this@CommunityLikeListActivity, DividerItemDecoration.VERTICAL))
            // take(1).repeat() resubscribes the whole chain after each page request, and skipUntil
            // restarts with it, so the next request waits for a new hideLoadingView. This keeps
            // one load in flight at a time. Example: with 20 items and last visible position 19,
            // 19 <= 19 passes.
            adapter = userListAdapter
            // Once a load has completed, request the next page when the last item becomes visible
            RxRecyclerView.scrollEvents(this).skipUntil(loadCompleteObservable).filter { layoutManager.itemCount - 1 <= layoutManager.findLastVisibleItemPosition() }
                    .take(1).repeat().subscribe { presenter.onScrollListBottom() }
        }
        // Row and header taps go straight to the presenter, which decides where to navigate.
        userListAdapter.setOnItemClickListener(object : CommunityLikeUserListAdapter.OnItemClickListener {
            override fun onItemClick(user: CommunityLikeUserModel) {
                presenter.onClickUserItem(user)
            }

            override fun onItemClickHeader(message: CommunityMessageModel) {
                presenter.onClickHeaderItem(message)
            }
        })
        // A pull gesture asks the presenter to reload from the start rather than clearing the
        // adapter here.
        swipeRefreshLayout.setOnRefreshListener { presenter.onRefresh() }
    }

    override fun initToolbar() {
        setSupportActionBar(toolbar)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                supportFinishAfterTransition()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun showLoadingView() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoadingView() {
        swipeRefreshLayout.isRefreshing = false
        // Emitting here arms the next bottom-of-list request, so each finished load, even an empty
        // one, lets scrolling page again.
        loadCompleteObservable.onNext(Unit)
    }

    override fun updateCommunityMessage(message: CommunityMessageModel) {
        userListAdapter.setCommunityMessage(message)
    }

    override fun refreshUserList(list: CommunityLikeUserListModel) {
        // The list is replaced, and the whole adapter is redrawn.
        userListAdapter.setItems(list)
        userListAdapter.notifyDataSetChanged()
    }

    override fun addUserList(list: CommunityLikeUserListModel) {
        // New rows are appended, but the whole adapter is still redrawn instead of only the
        // inserted range.
        userListAdapter.addItems(list)
        userListAdapter.notifyDataSetChanged()
    }

    override fun isEmpty(): Boolean {
        return userListAdapter.isEmpty()
    }

    override fun getLastUser(): CommunityLikeUserModel {
        // Indexes by the adapter's data count, so 15 loaded users gives item 14.
        return userListAdapter.getItem(userListAdapter.getDataCount() - 1)
    }

    override fun showError(t: Throwable) {
        ErrorHandlingHelper.handlingError(this, t)
    }

    override fun translateProfile(userNo: Int) {
        startActivity(ProfileActivity.createIntent(this, userNo))
    }

    override fun translateThread(communityNo: Int, parentNo: Int) {
        startActivity(CommunityMessageThreadActivity.createIntent(this, communityNo, parentNo))
    }

    private fun startAlphaAnimation(view: View, duration: Long, visibility: Int) {
        AnimatorUtils.of(view, if (visibility == View.VISIBLE) AnimatorUtils.ofAlpha(0.0f, 1.0f) else AnimatorUtils.ofAlpha(1.0f, 0.0f)).apply {
            setDuration(duration)
            start()
        }
    }

    @Subscribe
    fun onGcmMessageEvent(event: GcmMessageEvent) {
        // Reply opens a direct message with the user who sent the push.
        Snackbar.make(getMainView(), event.message, Snackbar.LENGTH_LONG)
                .setAction(R.string.button_reply) {
                    startActivity(MessageActivity.createIntent(this@CommunityLikeListActivity, event.userNo))
                }.show()
    }

    @Subscribe
    fun onGcmCommunityMessageEvent(event: GcmCommunityMessageEvent) {
        Snackbar.make(getMainView(), event.message, Snackbar.LENGTH_LONG)
                .setAction(R.string.button_reply) {
                    // Reply opens the thread named by the event's community number and parent.
                    startActivity(CommunityMessageThreadActivity.createIntent(
                            this@CommunityLikeListActivity, event.communityNo, event.parent))
                }.show()
    }

    @Subscribe
    fun onGcmCommunityLikeEvent(event: GcmCommunityLikeEvent) {
        Snackbar.make(getMainView(), event.message, Snackbar.LENGTH_SHORT).show()
    }

    companion object {

        /**
         * This extra key is written by the second createIntent and read in onCreate.
         */
        val EXTRA_MESSAGE_NO = "messageNo"

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, CommunityLikeListActivity::class.java)

        }

        @JvmStatic
        fun createIntent(context: Context, messageNo: Int): Intent {
            return Intent(context, CommunityLikeListActivity::class.java).apply {
                putExtra(EXTRA_MESSAGE_NO, messageNo)
            }
        }
    }
}
