/*
 * Shows a three-column grid of communities for the category given in the launch intent, and asks
 * for more rows when the user scrolls to the end. A Kodein injector built in onCreate supplies the
 * presenter. Each lifecycle call is passed on to it, and the CommunityListView methods overridden
 * here are how it updates the screen. hideLoadingView emits on a subject that arms the scroll
 * check, so a next-page request can only follow a finished load. Between onStart and onStop the
 * activity listens on the default EventBus and shows push events as snackbars.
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

import com.abc.kamacho.R
import com.abc.kamacho.di.module.presenter.community.communityListPresenterModule
import com.abc.kamacho.domain.event.GcmCommunityLikeEvent
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.event.GcmMessageEvent
import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.presentation.presenter.community.CommunityListPresenter
import com.abc.kamacho.presentation.view.adapter.CommunityGridAdapter
import com.abc.kamacho.presentation.view.view.CommunityListView
import com.abc.kamacho.presentation.view.widget.GridSpacingItemDecoration
import com.abc.kamacho.util.ErrorHandlingHelper
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.instance
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView

import io.reactivex.subjects.PublishSubject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CommunityListActivity : AppCompatActivity(), CommunityListView {

    private val injector = KodeinInjector()
    /**
     * Resolved from the injector, so it can only be read after injector.inject has run in
     * onCreate.
     */
    private val presenter  : CommunityListPresenter by injector.instance()

    /**
     * Built on first use and shared by the grid and the click listener set in initViews.
     */
    override val communityGridAdapter  : CommunityGridAdapter by lazy { CommunityGridAdapter(this) }

    /**
     * Fires once for each finished load. The scroll pipeline in initViews ignores scrolling until
     * its next emission.
     */
    private val loadCompleteObservable : PublishSubject<Unit> = PublishSubject.create()

    override fun getMainView(): View  = findViewById<LinearLayout>(R.id.rootLayout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_communitylist)

        // Adds this screen's presenter module on top of the app-level bindings. The category falls
        // back to 0 when the intent has no extra.
        injector.inject(Kodein {
            extend(appKodein())
            import(communityListPresenterModule(this@CommunityListActivity, this@CommunityListActivity, intent.getIntExtra(EXTRA_CATEGORY, 0)))
        })
        // Must follow inject, because the presenter property cannot be resolved earlier.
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
        // Paired with unregister in onStop, so the Subscribe handlers only run while the activity
        // is started.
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
        // Pull-to-refresh is switched off, and the layout serves only as a spinner through
        // isRefreshing.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false
        val layoutManager = GridLayoutManager(this, 3)

        findViewById<RecyclerView>(R.id.communityRecyclerView).apply {
            setLayoutManager(layoutManager)
            // The span count passed here must match the layout manager's 3 columns, or the spacing
            // will be wrong.
            addItemDecoration(GridSpacingItemDecoration(3, this.resources.getDimensionPixelSize(R.dimen.margin_community_grid), true))
            setAdapter(communityGridAdapter)
            // After a load completes, request the next page once the last item becomes visible
            RxRecyclerView.scrollEvents(this).let {
                // skipUntil drops scroll events until a load completes. With 30 items, filter
                // passes once the last visible position reaches 29. take(1) fires a single
                // request, and repeat then resubscribes the whole chain, so skipUntil waits for a
                // fresh emission from the subject before paging again.
                it.skipUntil(loadCompleteObservable)
                        .filter { (layoutManager?.itemCount!! - 1 ) <= layoutManager.findLastVisibleItemPosition() }
                        .take(1)
                        .repeat()
                        .subscribe({
                            presenter.onScrollListBottom()
                        })
            }

        }
        // Clicks go to the presenter instead of opening a screen here.
        communityGridAdapter.setOnItemClickListener(object : CommunityGridAdapter.OnItemClickListener {
            override fun onItemClick(community: CommunityModel) {
                presenter.onClickCommunityItem(community)
            }
        })
    }

    override fun initToolbar() {
        findViewById<Toolbar>(R.id.toolbar).let {
            setSupportActionBar(it)
            // The !! relies on setSupportActionBar having just installed this toolbar.
            getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true);
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.getItemId()) {
            android.R.id.home -> {
                // Finishes with a shared-element return transition when one is set.
                supportFinishAfterTransition()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun showTitle(title: String) {
        setTitle(title)
    }

    override fun showLoadingView() {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
    }

    override fun hideLoadingView() {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        // Comes after the spinner is stopped, and releases the scroll check for the next page.
        loadCompleteObservable.onNext(Unit)
    }

    override fun addCommunityList(list: CommunityListModel) {
        communityGridAdapter.addItems(list)
        // Redraws the whole grid after the adapter appends the new page.
        communityGridAdapter.notifyDataSetChanged()
    }

    override fun showError(t: Throwable) {
        ErrorHandlingHelper.handlingError(this, t)
    }

    override fun translateCommunityDetail(communityNo: Int) {
        startActivity(CommunityMessageActivity.createIntent(this, communityNo))
    }

    @Subscribe
    fun onGcmMessageEvent(event: GcmMessageEvent) {
        // The reply action opens a direct conversation with the sender's user number.
        Snackbar.make(getMainView(), event.message, Snackbar.LENGTH_LONG)
                .setAction(R.string.button_reply) { startActivity(MessageActivity.createIntent(this, event.userNo))}
                .show()
    }

    @Subscribe
    fun onGcmCommunityMessageEvent(event: GcmCommunityMessageEvent) {
        // The reply action opens the thread named by the community number and parent.
        Snackbar.make(getMainView(), event.message, Snackbar.LENGTH_LONG)
                .setAction(R.string.button_reply) { startActivity(CommunityMessageThreadActivity.createIntent(this, event.communityNo, event.parent))}
                .show()
    }

    @Subscribe
    fun onGcmCommunityLikeEvent(event: GcmCommunityLikeEvent) {
        // Like notices carry no action and use the short duration.
        Snackbar.make(getMainView(), event.message, Snackbar.LENGTH_SHORT)
                .show()
    }

    companion object {
        /**
         * Written by createIntent and read back in onCreate.
         */
        val EXTRA_CATEGORY = "category"
        @JvmStatic fun createIntent(context: Context, category: Int): Intent {
            return Intent(context, CommunityListActivity::class.java).apply {
                putExtra(EXTRA_CATEGORY, category)
            }
        }
    }

}
