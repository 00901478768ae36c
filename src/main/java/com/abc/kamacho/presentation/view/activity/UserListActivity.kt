/*
 * Shows a paged, pull-to-refresh list of users, with the presenter deciding what to load and where
 * to navigate. onCreate injects a per-screen Kodein container and then starts the presenter. After
 * that, the UserListView callbacks set up the views, show or hide loading, replace or extend the
 * list, and open profiles. Reaching the end of the list asks for more rows, but only after the
 * previous load has finished. While the screen is started, GCM events from EventBus appear as
 * snackbars.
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
import com.abc.kamacho.di.module.presenter.profile.userListPresenterModule
import com.abc.kamacho.domain.event.GcmCommunityLikeEvent
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.event.GcmMessageEvent
import com.abc.kamacho.domain.model.profile.ListUserListModel
import com.abc.kamacho.domain.model.profile.ListUserModel
import com.abc.kamacho.presentation.presenter.profile.UserListPresenter
import com.abc.kamacho.presentation.view.adapter.UserListAdapter
import com.abc.kamacho.presentation.view.view.UserListView
import com.abc.kamacho.util.ErrorHandlingHelper
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.instance
import com.jakewharton.rxbinding2.support.v7.widget.scrollEvents

import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.activity_userlist.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * ユーザー一覧画面
 * Presenterへの全ての通知とViewの操作を行う
 */
class UserListActivity : AppCompatActivity(), UserListView {

    private val injector = KodeinInjector()
    private val presenter by injector.instance<UserListPresenter>()
    /**
     * Built lazily, so the adapter is first created when initViews attaches it to the
     * RecyclerView.
     */
    private val userListAdapter by lazy { UserListAdapter(this@UserListActivity) }

    /**
     * Emits once each time hideLoadingView runs. The scroll pipeline in initViews waits for it
     * before it will react to scrolling.
     */
    private val loadCompleteObservable = PublishSubject.create<Unit>()

    override val mainView: View
        get() = rootLayout

    // AppCompatActivity内の特殊なメソッド(ライフサイクルの状態毎に呼び出される)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_userlist)

        // Presenterのインジェクションの実行
        injector.inject(Kodein {
            // 親kodeinの読み込み
            extend(appKodein())
            // モジュールで定義しているKodeinを取り込む
            import(userListPresenterModule(this@UserListActivity, this@UserListActivity))
        })
        // Must follow inject, since presenter is resolved from the injector on this first access.
        presenter.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

    }

    //***********************************
    // イベントバスの購読
    //***********************************
    override fun onStart() {
        super.onStart()
        // Because registration lasts only from onStart to onStop, the GCM snackbars appear only
        // while the screen is visible.
        EventBus.getDefault().register(this@UserListActivity)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this@UserListActivity)
    }

    //***********************************
    // イベント処理
    //***********************************
    override fun onDestroy() {
        super.onDestroy()
        // Forwarded so the presenter can release whatever it holds for this screen.
        presenter.onDestroy()
    }

    override fun initViews() {
        val layoutManager = LinearLayoutManager(this@UserListActivity, LinearLayoutManager.VERTICAL, false)
        userRecyclerView.layoutManager = layoutManager
        userRecyclerView.addItemDecoration(DividerItemDecoration(this@UserListActivity, DividerItemDecoration.VERTICAL))
        userRecyclerView.adapter = userListAdapter

        // Scroll events are ignored until a load completes. An event passes when the last visible
        // row is the final item: with 20 items, position 19 gives 19 <= 19. take(1) then ends the
        // chain, and repeat subscribes again. Because skipUntil attaches anew to the subject,
        // which does not replay, the next bottom hit only counts after the following
        // hideLoadingView. This allows one page request per finished load.
        userRecyclerView.scrollEvents()
                .skipUntil(loadCompleteObservable)
                .filter { layoutManager.itemCount - 1 <= layoutManager.findLastVisibleItemPosition() }
                .take(1)
                .repeat()
                .subscribe({
                    // Passes the number of rows already held, for example 20 after a first page of
                    // 20.
                    presenter.onScrollListBottom(userListAdapter.getDataCount())
                })

        userListAdapter.setOnItemClickListener(object : UserListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, user: ListUserModel) {
                presenter.onClickUserItem(user)
            }
        })

        // Pull-to-refresh is handed to the presenter, which is expected to answer through the
        // loading and refreshUserList callbacks.
        swipeRefreshLayout.setOnRefreshListener { presenter.onRefresh() }
    }

    // ツールバーの設定
    override fun initToolbar() {
        setSupportActionBar(toolbar)
        // The !! relies on setSupportActionBar having run on the line before.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    // Toolbar上のボタン処理
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> { // 戻るボタンイベント処理
                // Finishes through any shared-element return transition rather than a plain
                // finish.
                supportFinishAfterTransition()
                return true
            }
            else -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showLoadingView() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoadingView() {
        swipeRefreshLayout.isRefreshing = false
        // Lets the scroll pipeline wait for the next bottom reach again, both after the first load
        // and after each later page.
        loadCompleteObservable.onNext(Unit)
    }

    override fun refreshUserList(list: ListUserListModel) {
        userListAdapter.setItems(list)
        // Every update redraws all rows with notifyDataSetChanged instead of range-specific
        // notifications.
        userListAdapter.notifyDataSetChanged()
    }

    override fun addUserList(list: ListUserListModel) {
        userListAdapter.addItems(list)
        userListAdapter.notifyDataSetChanged()
    }

    override fun showError(t: Throwable) {
        ErrorHandlingHelper.handlingError(this@UserListActivity, t)
    }

    override fun translateProfile(userNo: Int) {
        startActivity(ProfileActivity.createIntent(this@UserListActivity, userNo))
    }

    // Gcmでメッセージ受信
    @Subscribe
    fun onGcmMessageEvent(event: GcmMessageEvent) {
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_LONG)
                .setAction(R.string.button_reply) {
                    // The reply action opens the message screen for the sender's userNo carried by
                    // the event.
                    startActivity(MessageActivity.createIntent(this@UserListActivity, event.userNo))
                }.show()
    }

    // Gcmでコミュニティ書き込み通知受信
    @Subscribe
    fun onGcmCommunityMessageEvent(event: GcmCommunityMessageEvent) {
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_LONG)
                .setAction(R.string.button_reply) {
                    // The reply action opens the thread identified by the event's communityNo and
                    // parent.
                    startActivity(CommunityMessageThreadActivity.createIntent(this@UserListActivity, event.communityNo, event.parent))
                }.show()
    }

    // Gcmでコミュニティのいいねを受信
    @Subscribe
    fun onGcmCommunityLikeEvent(event: GcmCommunityLikeEvent) {
        // Likes are shown briefly and offer no action.
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_SHORT)
                .show()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, UserListActivity::class.java)
        }
    }
}
