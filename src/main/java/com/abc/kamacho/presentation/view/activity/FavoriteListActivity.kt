/*
 * Shows a paged list of favorited users and hands its logic to a presenter, which is injected
 * through Kodein in onCreate and then drives the screen through the FavoriteListView methods.
 * Scroll events go through an Rx chain that asks the presenter for more rows, at most once per
 * finished load, when the last row is visible. A confirm dialog reports its positive button back
 * here by tag, and the "remove" tag is sent on to the presenter. Between onStart and onStop it
 * listens on the default EventBus and shows push events as snackbars.
 */
package com.abc.kamacho.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout

import com.abc.kamacho.R
import com.abc.kamacho.di.module.presenter.profile.favoriteListPresenterModule
import com.abc.kamacho.domain.event.GcmCommunityLikeEvent
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.event.GcmMessageEvent
import com.abc.kamacho.domain.model.profile.FavoriteUserListModel
import com.abc.kamacho.domain.model.profile.FavoriteUserModel
import com.abc.kamacho.presentation.presenter.profile.FavoriteListPresenter
import com.abc.kamacho.presentation.view.adapter.FavoriteListAdapter
import com.abc.kamacho.presentation.view.dialog.CommonConfirmDialog
import com.abc.kamacho.presentation.view.dialog.ProgressDialog
import com.abc.kamacho.presentation.view.view.FavoriteListView
import com.abc.kamacho.util.ErrorHandlingHelper
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.instance
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView

import io.reactivex.subjects.PublishSubject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Description: 찜목록
 */
class FavoriteListActivity : AppCompatActivity(), FavoriteListView {

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, FavoriteListActivity::class.java)
        }
    }


    /**
     * The presenter delegate below reads from this injector, so presenter can only be used after
     * inject runs in onCreate.
     */
    private val injector = KodeinInjector()
    private val presenter by injector.instance<FavoriteListPresenter>()
    /**
     * Lazy, so the adapter is built on first use, when the Activity can already serve as its
     * Context.
     */
    private val userListAdapter: FavoriteListAdapter by lazy { FavoriteListAdapter(this) }

    // 로딩 완료 알림
    private val loadCompleteObservable = PublishSubject.create<Unit>()

    /**
     * Looked up on each access; the EventBus handlers use it as the Snackbar anchor.
     */
    override val mainView: View
        get() = findViewById<LinearLayout>(R.id.rootLayout)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_favoritelist)

        // This extends the app-wide graph with the presenter module, passing this Activity for
        // both of its arguments, and it must run before the presenter is first read just below.
        injector.inject(Kodein {
            extend(appKodein())
            import(favoriteListPresenterModule(this@FavoriteListActivity, this@FavoriteListActivity))
        })

        presenter.onCreate(savedInstanceState)

    }

    override fun onResume() {
        super.onResume()

    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so events reach this screen only while it is
        // started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }


    override fun initViews() {

        // 새로고침 레이아웃
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
            // Pull-to-refresh is turned off; the layout only serves as a spinner through
            // isRefreshing.
            isEnabled = false
        }

        val layoutManager = LinearLayoutManager(this, LinearLayout.VERTICAL, false)
        findViewById<RecyclerView>(R.id.userRecyclerView).apply {
            this.layoutManager = layoutManager
            addItemDecoration(DividerItemDecoration(this@FavoriteListActivity, LinearLayout.VERTICAL))
            adapter = userListAdapter

            val scrollEventStream = RxRecyclerView.scrollEvents(this)

            // skipUntil drops scroll events until loadCompleteObservable emits. The filter passes
            // once the last row shows, for example with 20 items and the last visible position at
            // 19. take(1) then completes and repeat resubscribes, and that includes the
            // PublishSubject, which does not replay. So after each request, scrolling is ignored
            // again until the next hideLoadingView.
            scrollEventStream
                    .skipUntil(loadCompleteObservable)
                    .filter { layoutManager.itemCount - 1 <= layoutManager.findLastVisibleItemPosition() }
                    .take(1)
                    .repeat()
                    .subscribe {
                        // The current item count is passed to the presenter as the number of rows
                        // already loaded.
                        presenter.onScrollListBottom(userListAdapter.itemCount)
                    }
        }

        userListAdapter.setOnItemClickListener(object: FavoriteListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, user: FavoriteUserModel) {
                presenter.onClickUserItem(user)
            }

            override fun onItemLongClick(view: View, position: Int, user: FavoriteUserModel) {
                presenter.onLongClickUserItem(user)
            }
        })

    }

    override fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The !! relies on setSupportActionBar having just been called.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the up button is handled here; other items go to the default handling.
        if (item.itemId != android.R.id.home) {
            return super.onOptionsItemSelected(item)
        }
        supportFinishAfterTransition()
        return true
    }


    override fun showLoadingView() {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
            isRefreshing = true
        }
    }

    override fun hideLoadingView() {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
            isRefreshing = false
        }
        // This emission opens the scroll gate in initViews, allowing one more bottom-of-list
        // request.
        loadCompleteObservable.onNext(Unit)
    }


    override fun showLoadingDialog() {
        ProgressDialog.show(supportFragmentManager)
    }

    override fun hideLoadingDialog() {
        ProgressDialog.dismiss(supportFragmentManager)
    }

    override fun addUserList(list: FavoriteUserListModel) {
        userListAdapter.addItems(list)
        // The adapter gets no range information, so the whole list is redrawn.
        userListAdapter.notifyDataSetChanged()
    }

    override fun removeUser(user: FavoriteUserModel) {
        userListAdapter.removeItem(user)
        userListAdapter.notifyDataSetChanged()
    }

    override fun showRemoveFavoriteDialog(name: String) {
        CommonConfirmDialog.newInstance(
                message     = getString(R.string.favorite_dialog_message_remove, name),
                positiveButtonText = getString(R.string.button_delete),
                negativeButtonText = getString(R.string.button_cancel)
        ).run dialog@{

            // The dialog reports its buttons to this Activity, which ends in
            // onPositiveButtonClicked.
            this.setCallbackListener(this@FavoriteListActivity)

            supportFragmentManager.beginTransaction().run {
                // The "remove" tag must match the branch in onPositiveButtonClicked.
                add(this@dialog, "remove")
                // Allowing state loss avoids an exception if the state was already saved, but the
                // dialog may then not appear.
                commitAllowingStateLoss()
            }
        }
    }

    override fun onPositiveButtonClicked(tag: String) {
        super.onPositiveButtonClicked(tag)

        // Tags with no branch are ignored.
        when(tag) {

            "remove" -> presenter.onClickFavoriteRemoveButton()

        }
    }

    override fun showError(t: Throwable) {
        ErrorHandlingHelper.handlingError(this, t)
    }

    override fun translateProfile(userNo: Int) {
        startActivity(ProfileActivity.createIntent(this, userNo))
    }

    @Subscribe
    fun onGcmMessageEvent(event: GcmMessageEvent) {
        // The reply action opens the message screen for the sender's userNo.
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_LONG).setAction(R.string.button_reply, {
            startActivity(MessageActivity.createIntent(this, event.userNo))
        }).show()
    }


    @Subscribe
    fun onGcmCommunityMessageEvent(event: GcmCommunityMessageEvent) {
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_LONG).setAction(R.string.button_reply, {
            // The reply action opens the thread given by the event's community number and parent.
            startActivity(CommunityMessageThreadActivity.createIntent(
                    this, event.communityNo, event.parent
            ))
        }).show()
    }

    @Subscribe
    fun onGcmCommunityLikeEvent(event: GcmCommunityLikeEvent) {
        // Like events only show a short notice and have no action.
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_SHORT).show()
    }

}
