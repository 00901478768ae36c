/*
 * Shows a paged list of greeting users, acting as the GreetingListView that GreetingListPresenter
 * drives. onViewCreated injects the presenter through Kodein with a module built from the
 * activity, this fragment and the root view, and the lifecycle callbacks are then forwarded to it.
 * The presenter calls back into the view methods, which update GreetingListAdapter and the
 * swipe-refresh spinner. hideLoadingView emits on loadCompleteObservable, which gates the
 * scroll-driven request for the next page. Between onStart and onStop the fragment is registered
 * on the default EventBus, so push events show Snackbars.
 */
package com.abc.kamacho.presentation.view.fragment

import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.abc.kamacho.R
import com.abc.kamacho.di.module.presenter.now.greetingPresenterModule
import com.abc.kamacho.domain.event.GcmCommunityLikeEvent
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.event.GcmMessageEvent
import com.abc.kamacho.domain.model.mydata.MyDataModel
import com.abc.kamacho.domain.model.profile.GreetingUserListModel
import com.abc.kamacho.domain.model.profile.GreetingUserModel
import com.abc.kamacho.presentation.presenter.now.GreetingListPresenter
import com.abc.kamacho.presentation.view.activity.CommunityMessageThreadActivity
import com.abc.kamacho.presentation.view.activity.EditCommentActivity
import com.abc.kamacho.presentation.view.activity.MessageActivity
import com.abc.kamacho.presentation.view.activity.ProfileActivity
import com.abc.kamacho.presentation.view.adapter.GreetingListAdapter
import com.abc.kamacho.presentation.view.dialog.CommonConfirmDialog
import com.abc.kamacho.presentation.view.view.GreetingListView
import com.abc.kamacho.util.ErrorHandlingHelper
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.instance
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView

import io.reactivex.subjects.PublishSubject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class GreetingListFragment : Fragment(), GreetingListView {
    /**
     * Holds the bindings only after inject runs in onViewCreated, so presenter must not be read
     * before then.
     */
    private val injector = KodeinInjector()
    private val presenter: GreetingListPresenter by injector.instance()
    /**
     * Built on first access and reads presenter.myData, so that first access must come after
     * injection (initViews or a later view callback).
     */
    private val userListAdapter by lazy {
        GreetingListAdapter(activity, presenter.myData)
    }

    /**
     * Emits each time hideLoadingView runs; PublishSubject does not replay, so only emissions
     * after a subscription count for it.
     */
    private  val loadCompleteObservable: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Serves as the Snackbar anchor; it depends on the fragment's view, so it is only usable while
     * that view exists.
     */
    override val mainView: View
        get() {
            return view.findViewById<LinearLayout>(R.id.rootLayout)
        }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater!!.inflate(R.layout.fragment_greetinglist, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection waits until here because the presenter module needs the created view;
        // presenter.onCreate must run after it.
        injector.inject(Kodein {
            extend(appKodein())
            import(greetingPresenterModule(activity, this@GreetingListFragment, view!!))
        })
        presenter.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        presenter.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so the @Subscribe handlers below only receive events
        // while the fragment is started.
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

    companion object {

        @JvmStatic
        fun newInstance(): GreetingListFragment {
            return GreetingListFragment()
        }
    }

    override fun initViews(view: View) {
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL
                , false)
        this.view.findViewById<RecyclerView>(R.id.userRecyclerView).run {
            this.layoutManager = layoutManager
            addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.VERTICAL))
            // Setting the adapter is the first access of userListAdapter, which creates it with
            // the injected presenter's myData.
            adapter = userListAdapter

            // Request the next page each time the list is scrolled to its last item, once loading has completed
            RxRecyclerView.scrollEvents(this)
                    .skipUntil(loadCompleteObservable)
                    .filter { layoutManager.itemCount - 1 <= layoutManager.findLastVisibleItemPosition() }.take(1).repeat().subscribe {
                        // take(1).repeat() resubscribes the whole chain, skipUntil included, so
                        // after one page request further scrolls are ignored until the next
                        // hideLoadingView. With 20 items the filter passes once the last visible
                        // position reaches 19.
                        presenter.onScrollListBottom()
                    }
        }

        // Each adapter callback is forwarded unchanged to the presenter, which decides the
        // navigation or action.
        userListAdapter.setOnItemClickListener(object : GreetingListAdapter.OnItemClickListener {
            override fun onItemEditCommentClick() {
                presenter.onClickEditComment()
            }

            override fun onItemGreetingClick() {
                presenter.onClickGreeting()
            }

            override fun onItemClick(user: GreetingUserModel) {
                presenter.onClickUserItem(user)
            }

            override fun onItemIconClick(user: GreetingUserModel) {
                presenter.onClickUserItemIcon(user)
            }
        })

        // A pull-to-refresh asks the presenter to reload. The spinner is only cleared when the
        // presenter calls hideLoadingView.
        this.view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener { presenter.onRefresh() }
    }

    override fun showLoadingView() {
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = true
    }

    override fun hideLoadingView() {
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
        // Releases the scroll gate in initViews so reaching the bottom can request the next page
        // again.
        loadCompleteObservable.onNext(Unit)
    }

    override fun updateRecyclerView() {
        userListAdapter.notifyDataSetChanged()
    }

    override fun updateMyData(myData: MyDataModel) {
        userListAdapter.run {
            myDataModel = myData
            notifyDataSetChanged()
        }
    }

    override fun updateGreetingProgress(time: Int) {
        userListAdapter.run {
            greetingTime = time
            // Only row 0 is rebound, since that is the row that shows greetingTime, not the whole
            // list.
            notifyItemChanged(0)
        }
    }

    override fun refreshUserList(list: GreetingUserListModel) {
        userListAdapter.run {
            // Replaces the adapter's items, whereas addUserList appends the next page to them.
            setItems(list)
            notifyDataSetChanged()
        }
    }

    override fun addUserList(list: GreetingUserListModel) {
        userListAdapter.run {
            addItems(list)
            notifyDataSetChanged()
        }
    }

    override fun isEmpty(): Boolean = userListAdapter.isEmpty()

    override fun showEmptyCommunityTutorialDialog() {
        val dialog = CommonConfirmDialog.newInstance(
                getString(R.string.now_dialog_tutorial_empty_title),
                Html.fromHtml(getString(R.string.now_dialog_tutorial_empty_message)),
                getString(R.string.button_ok))
        dialog.setCallbackListener(this)
        // The tag is what onDismiss later matches to know this tutorial dialog was the one closed.
        dialog.show(activity.supportFragmentManager, "empty_community")
    }

    override fun onDismiss(tag: String) {
        // Dismissals of dialogs with other tags are ignored.
        if (tag == "empty_community") {
            presenter.onClickEmptyCommunityTutorialButton()
        }
    }

    override fun showError(t: Throwable) {
        ErrorHandlingHelper.handlingError(activity, t)
    }

    override fun translateProfile(userNo: Int) {
        startActivity(ProfileActivity.createIntent(activity, userNo))
    }

    override fun translateMessage(userNo: Int) {
        startActivity(MessageActivity.createIntent(activity, userNo))
    }

    override fun translateEditComment() { startActivity(EditCommentActivity.createIntent(activity)) }

    @Subscribe
    fun onGcmMessageEvent(event: GcmMessageEvent) {
        // Returns early when the fragment is not attached, because mainView and the reply action
        // both need the view and the activity.
        if (!isAdded) return
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_LONG)
                .setAction(R.string.button_reply, {
                    // Checked again because the action runs later, when the user taps it, and the
                    // fragment may have been detached by then.
                    if (isAdded) {
                        startActivity(MessageActivity.createIntent(activity, event.userNo))
                    }
                })
                .show()
    }

    @Subscribe
    fun onGcmCommunityMessageEvent(event: GcmCommunityMessageEvent) {
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_LONG)
                .setAction(R.string.button_reply, {
                    if (isAdded) {
                        // Opens the community thread for the event's communityNo and parent so the
                        // user can reply there.
                        startActivity(CommunityMessageThreadActivity.createIntent(activity, event.communityNo, event.parent))
                    }
                })
                .show()
    }

    @Subscribe
    fun onGcmCommunityLikeEvent(event: GcmCommunityLikeEvent) {
        // Only informs the user; unlike the two message events, there is no reply action.
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_SHORT)
                .show()
    }
}
