/*
 * Shows one community's icon and name above a paginated three-column grid of its members, and
 * opens a member's profile when tapped. Lifecycle calls go to an injected presenter, while the
 * view methods here only render what they are given. Loading is gated: hideLoadingView emits on a
 * subject that the scroll pipeline waits for, so at most one next-page request goes out per
 * completed load. While started, the activity listens on the default EventBus and shows incoming
 * message and like events as snackbars.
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
import com.abc.kamacho.di.module.presenter.community.communityMemberPresenterModule
import com.abc.kamacho.domain.event.GcmCommunityLikeEvent
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.event.GcmMessageEvent
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.domain.model.community.CommunityUserListModel
import com.abc.kamacho.domain.model.community.CommunityUserModel
import com.abc.kamacho.presentation.presenter.community.CommunityMemberPresenter
import com.abc.kamacho.presentation.view.adapter.CommunityUserGridAdapter
import com.abc.kamacho.presentation.view.view.CommunityMemberView
import com.abc.kamacho.presentation.view.widget.GridSpacingItemDecoration
import com.abc.kamacho.util.ErrorHandlingHelper
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.instance
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView
import com.squareup.picasso.Picasso

import io.reactivex.subjects.PublishSubject

import kotlinx.android.synthetic.main.activity_communitymember.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CommunityMemberActivity : AppCompatActivity(), CommunityMemberView {
    /**
     * The injector is empty until onCreate calls inject, so the presenter delegate below must not
     * be read before that point.
     */
    private val injector = KodeinInjector()
    private val presenter: CommunityMemberPresenter by injector.instance()

    /**
     * Built lazily so the adapter receives a fully constructed activity as its context.
     */
    private val userGridAdapter: CommunityUserGridAdapter by lazy { CommunityUserGridAdapter(this) }
    /**
     * A PublishSubject keeps no past values, so a scroll subscription only sees load completions
     * that happen after it subscribes.
     */
    private val loadCompleteObservable: PublishSubject<Unit> = PublishSubject.create()

    override val mainView: View
        get() = rootLayout

    companion object {
        /**
         * onCreate casts this extra to a non-null CommunityModel, so an intent that lacks it fails
         * at that cast.
         */
        val EXTRA_COMMUNITY = "community"

        @JvmStatic
        fun createIntent(context: Context, community: CommunityModel): Intent {
            return Intent(context, CommunityMemberActivity::class.java)
                    .putExtra(EXTRA_COMMUNITY, community)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_communitymember)
        // Injection has to come after setContentView and before presenter.onCreate, because the
        // presenter is only resolved from this graph.
        injector.inject(Kodein {
            extend(appKodein())
            import(communityMemberPresenterModule(this@CommunityMemberActivity, this@CommunityMemberActivity, intent.getSerializableExtra(EXTRA_COMMUNITY) as CommunityModel))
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
        // Registering in onStart and unregistering in onStop means snackbars appear only while the
        // activity is visible.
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
        // Pull-to-refresh is turned off, and the layout serves only as a loading spinner through
        // isRefreshing.
        swipeRefreshLayout.isEnabled = false

        val layoutManager = GridLayoutManager(this, 3)
        userRecyclerView.layoutManager = layoutManager
        // The span count of 3 must match the GridLayoutManager above, or the spacing will not line
        // up with the columns.
        userRecyclerView.addItemDecoration(GridSpacingItemDecoration(3, userRecyclerView.resources.getDimensionPixelSize(R.dimen.margin_user_grid), true))
        userRecyclerView.adapter = userGridAdapter
        // Once a load has completed, request the next page each time the last item comes into view
        RxRecyclerView.scrollEvents(userRecyclerView)
                .skipUntil(loadCompleteObservable)
                .filter { layoutManager.itemCount - 1 <= layoutManager.findLastVisibleItemPosition() }
                .take(1)
                .repeat()
                .subscribe({
                    // take(1) ends the chain after a single trigger, and repeat then resubscribes
                    // from scrollEvents, so skipUntil waits for the next load completion again.
                    // For example, with 30 items the filter passes once the last visible index
                    // reaches 29, presenter gets 30, and later scrolls are ignored until
                    // hideLoadingView fires.
                    presenter.onScrollListBottom(userGridAdapter.itemCount)
                })
        userGridAdapter.setOnItemClickListener(object : CommunityUserGridAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, user: CommunityUserModel) {
                presenter.onClickUserItem(user)
            }
        })
    }

    override fun initToolbar() {
        setSupportActionBar(toolbar)
        // The !! assumes setSupportActionBar has just installed an action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The Up arrow finishes the activity and reverses any shared-element transition
                // instead of navigating to a parent.
                supportFinishAfterTransition()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun showCommunity(community: CommunityModel) {
        Picasso.with(this)
                .load(community.iconUrl)
                .into(iconImageView)
        nameTextView.text = community.name
    }

    override fun showLoadingView() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoadingView() {
        swipeRefreshLayout.isRefreshing = false
        // Emitting here is what reopens the scroll gate, so every load must end with this call or
        // no further pages are requested.
        loadCompleteObservable.onNext(Unit)
    }

    override fun addUserList(list: CommunityUserListModel) {
        // New users are appended after the existing items, and the full refresh redraws the whole
        // grid.
        userGridAdapter.addItems(list)
        userGridAdapter.notifyDataSetChanged()
    }

    override fun showError(t: Throwable) {
        ErrorHandlingHelper.handlingError(this, t)
    }

    override fun translateProfile(userNo: Int) {
        startActivity(ProfileActivity.createIntent(this, userNo))
    }

    @Subscribe
    fun onGcmMessageEvent(event: GcmMessageEvent) {
        // The reply action opens a conversation with the sender, identified by the event's userNo.
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_LONG)
                .setAction(R.string.button_reply, { startActivity(MessageActivity.createIntent(this, event.userNo)) })
                .show()
    }

    @Subscribe
    fun onGcmCommunityMessageEvent(event: GcmCommunityMessageEvent) {
        // The reply action opens the thread given by the event's community number and parent.
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_LONG)
                .setAction(R.string.button_reply, { startActivity(CommunityMessageThreadActivity.createIntent(this, event.communityNo, event.parent)) })
                .show()
    }

    @Subscribe
    fun onGcmCommunityLikeEvent(event: GcmCommunityLikeEvent) {
        // Shown briefly and without an action, since a like has nothing to reply to.
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_SHORT)
                .show()
    }
}
