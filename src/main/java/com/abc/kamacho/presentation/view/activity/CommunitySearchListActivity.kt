/*
 * Shows communities matching a search word in a three-column grid that loads more pages as the
 * user scrolls. The word arrives as an intent extra and is handed, with this activity, to the
 * injected presenter, which then drives the screen through the CommunitySearchListView callbacks
 * below. Lifecycle calls are forwarded to the presenter, and hideLoadingView feeds
 * loadCompleteObservable, which gates the scroll-paging stream. While started, the activity is
 * registered on EventBus and turns incoming message events into snackbars with a reply action.
 */
package com.abc.kamacho.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.view.MenuItem
import android.view.View

import com.abc.kamacho.R
import com.abc.kamacho.di.module.presenter.community.communitySearchListPresenterModule
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.event.GcmMessageEvent
import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.presentation.presenter.community.CommunitySearchListPresenter
import com.abc.kamacho.presentation.view.adapter.CommunityGridAdapter
import com.abc.kamacho.presentation.view.view.CommunitySearchListView
import com.abc.kamacho.presentation.view.widget.GridSpacingItemDecoration
import com.abc.kamacho.util.ErrorHandlingHelper
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.instance
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView

import io.reactivex.subjects.PublishSubject

import kotlinx.android.synthetic.main.activity_communitylist.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CommunitySearchListActivity : AppCompatActivity(), CommunitySearchListView {
    companion object {
        /**
         * Intent extra key for the search word; createIntent below is the way to build an intent
         * that carries it.
         */
        val EXTRA_WORD: String = "word"

        @JvmStatic
        fun createIntent(context: Context, word: String): Intent {
            return Intent(context, CommunitySearchListActivity::class.java).apply {
                putExtra(EXTRA_WORD, word)
            }
        }
    }

    /**
     * The presenter delegate can only be resolved after inject runs in onCreate, so nothing may
     * touch the presenter earlier.
     */
    private val injector = KodeinInjector()
    private val presenter: CommunitySearchListPresenter by injector.instance()
    override val communityGridAdapter: CommunityGridAdapter by lazy {
        CommunityGridAdapter(this)
    }
    /**
     * Emits once per finished load; the paging stream in initViews waits for an emission before
     * reacting to scrolls.
     */
    private val loadCompleteObservable: PublishSubject<Unit> = PublishSubject.create()

    override val mainView: View get() = rootLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_communitylist)
        // Must run before presenter.onCreate. The module receives this activity twice plus the
        // word from the intent, which is null if the extra is missing.
        injector.inject(Kodein {
            extend(appKodein())
            import(communitySearchListPresenterModule(this@CommunitySearchListActivity, this@CommunitySearchListActivity, intent.getStringExtra(EXTRA_WORD)))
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
        // Pull-to-refresh gestures are off; the layout is still used as a loading spinner through
        // isRefreshing.
        swipeRefreshLayout.isEnabled = false
        val gridLayoutManager = GridLayoutManager(this, 3)
        communityRecyclerView.apply {
            layoutManager = gridLayoutManager
            // The span count of 3 has to match the GridLayoutManager above, or the spacing will
            // not line up with the columns.
            addItemDecoration(GridSpacingItemDecoration(3, resources.getDimensionPixelSize(R.dimen.margin_community_grid), true))
            adapter = communityGridAdapter

        }
        // Once loading has completed, notify the presenter each time the list is scrolled to its last item
        RxRecyclerView.scrollEvents(communityRecyclerView)
                .skipUntil(loadCompleteObservable)
                .filter {
                    // With 30 items, the last index is 29, so this passes once position 29 is
                    // visible. After take(1), repeat resubscribes, and skipUntil again waits for a
                    // fresh load completion. A PublishSubject does not replay, so each bottom
                    // notification is followed by exactly one wait for the next hideLoadingView.
                    gridLayoutManager.getItemCount() - 1 <= gridLayoutManager.findLastVisibleItemPosition()
                }
                .take(1)
                .repeat()
                .subscribe {
                    presenter.onScrollListBottom()
                }
        communityGridAdapter.setOnItemClickListener(object : CommunityGridAdapter.OnItemClickListener {
            override fun onItemClick(community: CommunityModel) {
                presenter.onClickCommunityItem(community)
            }
        })
    }

    override fun initToolbar() {
        setSupportActionBar(toolbar)
        // The !! is backed by the toolbar set on the previous line.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The Up button finishes this screen, running any exit transition first.
            supportFinishAfterTransition()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showTitle(title: String) {
        setTitle(title)
    }

    override fun showLoadingView() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoadingView() {
        swipeRefreshLayout.isRefreshing = false
        // Unblocks the scroll stream so the next scroll to the bottom can request another page.
        loadCompleteObservable.onNext(Unit)
    }

    override fun addCommunityList(list: CommunityListModel) {
        communityGridAdapter.addItems(list)
        // The whole grid is redrawn after each appended page.
        communityGridAdapter.notifyDataSetChanged()
    }

    override fun showError(t: Throwable) {
        ErrorHandlingHelper.handlingError(this, t)
    }

    /**
     * Opens the message screen for the chosen community number.
     */
    override fun translateCommunityDetail(communityNo: Int) {
        startActivity(CommunityMessageActivity.createIntent(this, communityNo))
    }

    @Subscribe
    fun onGcmMessageEvent(event: GcmMessageEvent) {
        // Only delivered between onStart and onStop, while this activity is registered.
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_LONG)
                .setAction(R.string.button_reply, {
                    startActivity(MessageActivity.createIntent(this, event.userNo))
                })
                .show()
    }

    @Subscribe
    fun onGcmCommunityMessageEvent(event: GcmCommunityMessageEvent) {
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_LONG)
                .setAction(R.string.button_reply, {
                    // Reply opens the community thread, using the event's community number and
                    // parent.
                    startActivity(CommunityMessageThreadActivity.createIntent(this, event.communityNo, event.parent))
                })
                .show()
    }
}
