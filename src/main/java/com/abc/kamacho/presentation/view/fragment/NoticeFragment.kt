/*
 * Shows a paged, pull-to-refresh list of notices and hands user actions to a presenter, which
 * calls back through the view methods to show loading, empty state, list contents, errors and
 * navigation. The presenter is built by Kodein in onViewCreated from this fragment and its view,
 * then gets onCreate there and onDestroy in onDestroy. Each time loading is hidden, paging is
 * unblocked, so scrolling to the last item asks the presenter for more, starting from the
 * adapter's item count. While started, the fragment receives push events over EventBus and shows
 * them as snackbars.
 */
package com.abc.kamacho.presentation.view.fragment

import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.abc.kamacho.R
import com.abc.kamacho.di.module.presenter.now.noticePresenterModule
import com.abc.kamacho.domain.event.GcmCommunityLikeEvent
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.event.GcmMessageEvent
import com.abc.kamacho.domain.model.notice.NoticeListModel
import com.abc.kamacho.domain.model.notice.NoticeModel
import com.abc.kamacho.presentation.presenter.notice.NoticePresenter
import com.abc.kamacho.presentation.view.activity.CommunityLikeListActivity
import com.abc.kamacho.presentation.view.activity.CommunityMessageThreadActivity
import com.abc.kamacho.presentation.view.activity.MessageActivity
import com.abc.kamacho.presentation.view.adapter.NoticeListAdapter
import com.abc.kamacho.presentation.view.view.NoticeView
import com.abc.kamacho.util.ErrorHandlingHelper
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.instance
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView

import io.reactivex.subjects.PublishSubject

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class NoticeFragment : Fragment(), NoticeView {

    companion object {
        @JvmStatic
        fun newInstance(): NoticeFragment = NoticeFragment()
    }

    private val injector =  KodeinInjector()
    /**
     * Resolved through injector, so it cannot be read before injector.inject runs in
     * onViewCreated; the presenter call in onDestroy relies on that having happened.
     */
    private val presenter: NoticePresenter by injector.instance<NoticePresenter>()
    /**
     * activity!! is evaluated on first access, so the fragment must be attached by then; initViews
     * is the first place that reads it here.
     */
    private val noticeListAdapter: NoticeListAdapter by lazy { NoticeListAdapter(activity!!) }
    // Emits after each load finishes; scroll-to-bottom paging is ignored until the first one
    private val loadCompleteObservable = PublishSubject.create<Unit>()

    /**
     * view!! makes every caller require a created view; reading this after the view is destroyed
     * throws.
     */
    override val mainView: View
        get() = view!!.findViewById<FrameLayout>(R.id.rootLayout)

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View
            = inflater!!.inflate(R.layout.fragment_notice, container, false)

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The local module gets the activity, this fragment as the NoticeView and the root view,
        // layered over the application-wide bindings.
        injector.inject(Kodein {
            extend(appKodein())
            import(noticePresenterModule(activity!!, this@NoticeFragment, view!!))
        })

        // Placed after inject because this is the first read of presenter.
        presenter.onCreate(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    override fun onStart() {
        super.onStart()

        // Registration here and removal in onStop keep events limited to the started state and
        // keep exactly one registration at a time.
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

    override fun initViews(view: View) {
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        getView()!!.findViewById<RecyclerView>(R.id.noticeRecyclerView)
                .apply {
                    setLayoutManager(layoutManager)
                    addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
                    setAdapter(noticeListAdapter)
                    // Request the next page once per reach of the last item
                    RxRecyclerView.scrollEvents(this)
                            .skipUntil(loadCompleteObservable)
                            .filter { layoutManager.itemCount - 1 <= layoutManager.findLastVisibleItemPosition() }
                            .take(1)
                            .repeat()
                            .subscribe { presenter.onScrollListBottom(noticeListAdapter.itemCount) }
                }

        getView()!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                .run {
                    setOnRefreshListener { presenter.onRefresh() }
                }

        noticeListAdapter.setOnItemClickListener(object : NoticeListAdapter.OnItemClickListener {
            override fun onItemClickCommunityMessage(notice: NoticeModel) {
                presenter.onClickNoticeCommunityMessage(notice)
            }

            override fun onItemClickCommunityLike(notice: NoticeModel) {
                presenter.onClickNoticeCommunityLike(notice)
            }
        })
    }

    override fun showLoadingView() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.run { isRefreshing = true }
    }

    override fun hideLoadingView() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.run { isRefreshing = false }
        // This emission is what unblocks the paging stream, both for the first page and after each
        // later request.
        loadCompleteObservable.onNext(Unit)
    }

    override fun showEmptyView() {
        view!!.findViewById<LinearLayout>(R.id.emptyLayout)?.run { visibility = View.VISIBLE }
    }

    override fun hideEmptyView() {
        view!!.findViewById<LinearLayout>(R.id.emptyLayout)?.run { visibility = View.GONE }
    }


    /**
     * Replaces the adapter's contents, as on refresh; addNoticeList below appends instead. Both
     * redraw the whole list.
     */
    override fun refreshNoticeList(list: NoticeListModel) {
        noticeListAdapter.setItems(list)
        noticeListAdapter.notifyDataSetChanged()
    }

    override fun addNoticeList(list: NoticeListModel) {
        noticeListAdapter.addItems(list)
        noticeListAdapter.notifyDataSetChanged()
    }

    override fun isEmpty(): Boolean = noticeListAdapter.isEmpty()

    override fun showError(t: Throwable) {
        ErrorHandlingHelper.handlingError(activity, t)
    }

    override fun translateCommunityMessage(communityNo: Int, parent: Int) {
        startActivity(CommunityMessageThreadActivity.createIntent(activity!!, communityNo, parent))
    }

    override fun translateCommunityLike(messageNo: Int) {
        startActivity(CommunityLikeListActivity.createIntent(activity!!, messageNo))
    }

    @Subscribe
    fun onGcmMessageEvent(event: GcmMessageEvent) {
        // Skipped when detached, since mainView would dereference a missing view.
        if(isAdded) {
            Snackbar.make(mainView, event.message, Snackbar.LENGTH_LONG)
                    .setAction(R.string.button_reply) {
                        // Checked again because the action runs when tapped, possibly after the
                        // fragment has been detached.
                        if(isAdded) startActivity(MessageActivity.createIntent(activity!!, event.userNo))
                    }
                    .show()
        }
    }

    @Subscribe
    fun onGcmCommunityMessageEvent(event: GcmCommunityMessageEvent) {
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_LONG)
                .setAction(R.string.button_reply) {
                    if(isAdded) startActivity(CommunityMessageThreadActivity.createIntent(activity!!, event.communityNo, event.parent))
                }
                .show()
    }

    @Subscribe
    fun onGcmCommunityLikeEvent(event: GcmCommunityLikeEvent) {
        // Short, action-less notice; a like needs no reply.
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_SHORT)
                .show()
    }
}
