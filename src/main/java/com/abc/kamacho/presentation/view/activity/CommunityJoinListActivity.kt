/*
 * Shows a three-column, paged grid of communities for the user number passed in the launching
 * intent. It implements CommunityJoinListView, and an injected presenter handles the lifecycle,
 * loading and item clicks. Paging uses loadCompleteObservable: hideLoadingView emits on it, and
 * only after that emission can scrolling to the last item ask the presenter for another page.
 * Between onStart and onStop the activity is registered on the default EventBus, and it turns push
 * events into snackbars anchored on mainView.
 */
package com.abc.kamacho.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout

import com.abc.kamacho.di.module.presenter.profile.communityJoinListPresenterModule
import com.abc.kamacho.domain.event.GcmCommunityLikeEvent
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.event.GcmMessageEvent
import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.presentation.presenter.community.CommunityJoinListPresenter
import com.abc.kamacho.presentation.view.adapter.CommunityGridAdapter
import com.abc.kamacho.presentation.view.view.CommunityJoinListView
import com.abc.kamacho.presentation.view.widget.GridSpacingItemDecoration
import com.abc.kamacho.util.ErrorHandlingHelper
import com.abc.kamacho.R
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.instance
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView

import io.reactivex.subjects.PublishSubject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CommunityJoinListActivity : AppCompatActivity(), CommunityJoinListView {
    companion object {
        /**
         * Intent extra key for the user number; onCreate reads it with a default of 0 when it is
         * absent.
         */
        val EXTRA_USER_NO = "userNo"
        @JvmStatic
        fun createIntent(context: Context, userNo: Int) =
                Intent(context, CommunityJoinListActivity::class.java).apply {
                    putExtra(EXTRA_USER_NO, userNo)
                }
    }

    /**
     * Looks up rootLayout on every read and serves as the anchor view for all snackbars.
     */
    override val mainView: View get() = findViewById<LinearLayout>(R.id.rootLayout)
    private val injector = KodeinInjector()
    /**
     * Resolved through the injector, so it must not be read before injector.inject runs in
     * onCreate.
     */
    private val presenter: CommunityJoinListPresenter by injector.instance()
    override val communityGridAdapter: CommunityGridAdapter by lazy { CommunityGridAdapter(this) }
    /**
     * Emits once per finished load; PublishSubject replays nothing, so only emissions after a
     * subscription count.
     */
    private val loadCompleteObservable = PublishSubject.create<Unit>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_communitylist)
        // The module receives this activity twice plus the user number; injection has to come
        // before presenter.onCreate because the presenter is only available afterwards.
        injector.inject(Kodein {
            extend(appKodein(), false)
            import(communityJoinListPresenterModule(this@CommunityJoinListActivity, this@CommunityJoinListActivity,
                    intent.getIntExtra(EXTRA_USER_NO, 0)))
        })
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
        // Registering only while started means push snackbars are shown only during the started
        // part of the lifecycle; onStop removes the registration.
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
        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // The pull gesture is turned off; the layout is only used for its spinner in
        // showLoadingView and hideLoadingView.
        refreshLayout.isEnabled = false

        // The column count 3 is also passed to GridSpacingItemDecoration, so both values must
        // change together.
        val layoutManager = GridLayoutManager(this, 3)
        // Paging pipeline: with 30 items and last visible position 29, the check 29 <= 29 passes
        // and take(1) lets one request through. repeat then resubscribes through skipUntil, which
        // waits for the next hideLoadingView emission, so only one page is requested per completed
        // load.
        findViewById<RecyclerView>(R.id.communityRecyclerView).run {
            this.layoutManager = layoutManager
            addItemDecoration(GridSpacingItemDecoration(3,
                    resources.getDimensionPixelSize(R.dimen.margin_community_grid),
                    true))
            adapter = communityGridAdapter

            // Once a load has completed, request the next page whenever the last item comes into view
            RxRecyclerView.scrollEvents(this).skipUntil(loadCompleteObservable)
                    .filter { layoutManager.itemCount - 1 <= layoutManager.findLastVisibleItemPosition() }
                    .take(1)
                    .repeat()
                    .subscribe { presenter.onScrollListBottom() }
        }

        // A tap passes the tapped CommunityModel to the presenter; this view only opens a screen
        // when translateCommunityDetail is called.
        communityGridAdapter.setOnItemClickListener(object : CommunityGridAdapter.OnItemClickListener {
            override fun onItemClick(community: CommunityModel) {
                presenter.onClickCommunityItem(community)
            }

        })
    }

    override fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The !! relies on the toolbar having been set as the action bar on the line above.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The up arrow closes the screen and lets any shared-element return transition
                // run; every other menu item goes to the default handling.
                supportFinishAfterTransition()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showLoadingView() {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
    }

    override fun hideLoadingView() {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        // Re-arms the scroll pipeline so that reaching the bottom can request the next page.
        loadCompleteObservable.onNext(Unit)
    }

    override fun addCommunityList(list: CommunityListModel) {
        communityGridAdapter.addItems(list)
        // Refreshes the whole grid after each appended page instead of notifying a range.
        communityGridAdapter.notifyDataSetChanged()
    }

    override fun showError(t: Throwable) {
        // Errors from the presenter go to the shared helper, with this activity as context.
        ErrorHandlingHelper.handlingError(this, t)
    }

    override fun translateCommunityDetail(communityNo: Int) {
        startActivity(CommunityMessageActivity.createIntent(this, communityNo = communityNo))
    }

    /**
     * A long snackbar with a reply action that opens the direct message screen for the sender's
     * userNo.
     */
    @Subscribe
    fun onGcmMessageEvent(event: GcmMessageEvent) {
        Snackbar.make(mainView, event.message
                , Snackbar.LENGTH_LONG).setAction(R.string.button_reply) {
            startActivity(MessageActivity.createIntent(this, userNo = event.userNo))
        }.show()
    }

    /**
     * Reply opens the community message thread, identified by communityNo and parent.
     */
    @Subscribe
    fun onGcmCommunityMessageEvent(event: GcmCommunityMessageEvent) {
        Snackbar.make(mainView, event.message
                , Snackbar.LENGTH_LONG).setAction(R.string.button_reply) {
            startActivity(CommunityMessageThreadActivity.createIntent(this,
                    communityNo = event.communityNo,
                    parent = event.parent))
        }.show()

    }

    /**
     * Like notifications only get a short snackbar, with no action.
     */
    @Subscribe
    fun onGcmCommunityLikeEvent(event: GcmCommunityLikeEvent) {
        Snackbar.make(mainView, event.message
                , Snackbar.LENGTH_SHORT).show()
    }
}
