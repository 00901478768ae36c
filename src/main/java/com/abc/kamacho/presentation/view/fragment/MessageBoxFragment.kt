/*
 * Shows the user's message-box list in a RecyclerView, hands every click, menu tap,
 * pull-to-refresh and dialog answer to a MessageBoxPresenter, and lets that presenter drive the
 * screen back through the MessageBoxView methods. The presenter is injected in onViewCreated from
 * a module built from the activity, this fragment and its view, and presenter.onCreate runs right
 * after. EventBus events reach the fragment only between onStart and onStop. Confirmation dialogs
 * answer by tag, and menu items are matched by OptionMenuKey ordinals.
 */
package com.abc.kamacho.presentation.view.fragment

import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.abc.kamacho.R
import com.abc.kamacho.di.module.presenter.message.messageboxPresenterModule
import com.abc.kamacho.domain.event.GcmCommunityLikeEvent
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.event.GcmMessageEvent
import com.abc.kamacho.domain.event.MessageBoxDeleteButtonEvent
import com.abc.kamacho.domain.model.message.MessageBoxListModel
import com.abc.kamacho.domain.model.message.MessageBoxModel
import com.abc.kamacho.presentation.presenter.message.MessageBoxPresenter
import com.abc.kamacho.presentation.presenter.message.MessageBoxPresenterImpl
import com.abc.kamacho.presentation.presenter.message.MessageBoxPresenterImpl.Companion.OptionMenuKey
import com.abc.kamacho.presentation.view.activity.CommunityMessageThreadActivity
import com.abc.kamacho.presentation.view.activity.MessageActivity
import com.abc.kamacho.presentation.view.activity.ProfileActivity
import com.abc.kamacho.presentation.view.activity.SettingPushActivity
import com.abc.kamacho.presentation.view.adapter.MessageBoxListAdapter
import com.abc.kamacho.presentation.view.dialog.CommonConfirmDialog
import com.abc.kamacho.presentation.view.view.MessageBoxView
import com.abc.kamacho.util.ErrorHandlingHelper
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.instance

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MessageBoxFragment : Fragment(), MessageBoxView {
    /**
     * These dialog callbacks only call super; Fragment has no such members, so the calls reach the
     * inherited interface's own default bodies.
     */
    override fun onCanceled(tag: String) {
        super.onCanceled(tag)
    }

    override fun onDismiss(tag: String) {
        super.onDismiss(tag)
    }

    override fun onNegativeButtonClicked(tag: String) {
        super.onNegativeButtonClicked(tag)
    }

    override fun onPositiveButtonClicked(tag: String, id: Int) {
        super.onPositiveButtonClicked(tag, id)
    }

    /**
     * Looked up on every access and needs a non-null view, so it only works while the fragment has
     * a view; the snackbars use it as their anchor.
     */
    override val mainView: View
        get() = view!!.findViewById<FrameLayout>(R.id.rootLayout)

    /**
     * Holds the delegate behind presenter until inject runs in onViewCreated, so the presenter can
     * only be used after that point.
     */
    private val injector: KodeinInjector = KodeinInjector()
    private val presenter: MessageBoxPresenter by injector.instance()
    /**
     * Created on first use and needs the fragment attached to an activity at that moment.
     */
    private val messageBoxListAdapter: MessageBoxListAdapter by lazy { MessageBoxListAdapter(activity!!) }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater!!.inflate(R.layout.fragment_messagebox, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds the per-screen presenter module on top of the application bindings; it must run
        // before presenter.onCreate below.
        injector.inject(Kodein { extend(appKodein()); import(messageboxPresenterModule(activity!!, this@MessageBoxFragment, view!!)) })
        presenter.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // The presenter writes its own state into the same bundle after the fragment's state is
        // saved.
        presenter.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment never receives onCreateOptionsMenu or onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
        // Forces the menu to be rebuilt on each resume, so the presenter adds items again for its
        // current state.
        ActivityCompat.invalidateOptionsMenu(activity)
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so the subscriber methods below run only while the
        // fragment is started.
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

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The presenter adds notification items before delete items; their ids must be the
        // OptionMenuKey ordinals that onOptionsItemSelected matches.
        presenter.onCreateNotificationOptionsMenu(menu, inflater)
        presenter.onCreateDeleteOptionsMenu(menu, inflater)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Item ids are compared with enum ordinals. For example, Notification's ordinal must
            // equal the id the presenter gave that item.
            OptionMenuKey.Notification.ordinal -> {
                presenter.onClickMenuNotificationButton()
                return true
            }
            // Unlike Notification, this branch does not return true, so the result comes from
            // super.
            OptionMenuKey.Delete.ordinal -> presenter.onClickMenuDeleteButton()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun initViews(view: View) {
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // Uses the fragment's own view, not the view parameter, so it expects to be called after
        // onCreateView has set that view.
        this.view!!.findViewById<RecyclerView>(R.id.messageBoxRecyclerView).layoutManager = layoutManager
        this.view!!.findViewById<RecyclerView>(R.id.messageBoxRecyclerView).addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        this.view!!.findViewById<RecyclerView>(R.id.messageBoxRecyclerView).adapter = messageBoxListAdapter
        // A pull gesture asks the presenter to reload; the spinner stays on until hideLoadingView
        // is called.
        this.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener { presenter.onRefresh() }
        // Tap, long-press and icon taps each go to their own presenter method with the tapped
        // model.
        messageBoxListAdapter.setOnItemClickListener(object : MessageBoxListAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int, messageBox: MessageBoxModel) {
                presenter.onClickMessageBoxItem(messageBox)
            }

            override fun onItemLongClick(view: View, position: Int, messageBox: MessageBoxModel) {
                presenter.onLongClickMessageBoxItem(messageBox)
            }

            override fun onItemIconClick(v: View, position: Int, messageBox: MessageBoxModel) {
                presenter.onClickMessageBoxIcon(messageBox)
            }

        })
    }

    override fun showLoadingView() {
        // The safe call only guards a missing layout; view itself must exist, or the !! throws.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = true
    }

    override fun hideLoadingView() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
    }

    override fun showEmptyView() {
        view!!.findViewById<LinearLayout>(R.id.emptyLayout)?.visibility = View.VISIBLE
    }

    override fun hideEmptyView() {
        view!!.findViewById<LinearLayout>(R.id.emptyLayout)?.visibility = View.GONE
    }

    override fun showConfirmDeleteDialog() {
        // The message and buttons match showConfirmSelectDeleteDialog; only the tag "delete" sets
        // which presenter method a confirm reaches.
        val dialog = CommonConfirmDialog.newInstance(message = getString(R.string.messagebox_dialog_message_confirmation_delete), positiveButtonText = getString(R.string.button_delete), negativeButtonText = getString(R.string.button_cancel))
        dialog.setCallbackListener(this)
        dialog.show(activity!!.supportFragmentManager, "delete")
    }

    override fun showConfirmSelectDeleteDialog() {
        val dialog = CommonConfirmDialog.newInstance(message = getString(R.string.messagebox_dialog_message_confirmation_delete), positiveButtonText = getString(R.string.button_delete), negativeButtonText = getString(R.string.button_cancel))
        dialog.setCallbackListener(this)
        // The tag "select_delete" routes the confirm to onClickSelectDeleteDialogDoneButton.
        dialog.show(activity!!.supportFragmentManager, "select_delete")
    }

    override fun onPositiveButtonClicked(tag: String) {
        super.onPositiveButtonClicked(tag)
        // Tags other than these two are ignored after the default handling.
        when (tag) {
            "select_delete" -> presenter.onClickSelectDeleteDialogDoneButton()
            "delete" -> presenter.onClickDeleteDialogDoneButton()
        }
    }

    override fun setMode(mode: MessageBoxPresenterImpl.Mode) {
        // The new mode affects every row, so the whole list is redrawn.
        messageBoxListAdapter.mode = mode
        messageBoxListAdapter.notifyDataSetChanged()
    }

    override fun updateMessageBox(list: MessageBoxListModel) {
        messageBoxListAdapter.setItems(list)
        messageBoxListAdapter.notifyDataSetChanged()
    }

    override fun getDeleteItems(): MessageBoxListModel {
        // The adapter keeps the rows picked for deletion, so the presenter reads them back from
        // here.
        return messageBoxListAdapter.getDeleteItems()
    }

    override fun updateRecyclerView() {
        messageBoxListAdapter.notifyDataSetChanged()
    }

    override fun showError(t: Throwable) {
        // Error display is left to the shared helper, using the current activity.
        ErrorHandlingHelper.handlingError(activity, t)
    }

    override fun translateMessage(model: MessageBoxModel) {
        startActivity(MessageActivity.createIntent(activity!!, model))
    }

    override fun translateProfile(userNo: Int) {
        startActivity(ProfileActivity.createIntent(activity!!, userNo))
    }

    override fun translateSettingPush() {
        startActivity(SettingPushActivity.createIntent(activity!!))
    }

    companion object {
        /**
         * Makes newInstance callable as a static method from Java.
         */
        @JvmStatic
        fun newInstance() = MessageBoxFragment()
    }

    @Subscribe
    fun onMessageBoxDeleteButtonEvent(event: MessageBoxDeleteButtonEvent) {
        // The delete bar's done and cancel buttons arrive as one event, told apart by isDone.
        if (event.isDone) {
            presenter.onClickDeleteDoneButton()
        } else {
            presenter.onClickDeleteCancelButton()
        }
    }

    @Subscribe
    fun onGcmMessageEvent(event: GcmMessageEvent) {

        // The snackbar is skipped if the fragment is detached, but the list is refreshed either
        // way.
        if (isAdded) {
            Snackbar.make(mainView, event.message, Snackbar.LENGTH_LONG).setAction(R.string.button_reply, {
                // The action may run after the snackbar was shown, so attachment is checked again
                // before opening the chat.
                if (isAdded)
                    startActivity(MessageActivity.createIntent(activity!!, event.userNo))
            }).show()

        }
        presenter.onRefresh()
    }

    @Subscribe
    fun onGcmCommunityMessageEvent(event: GcmCommunityMessageEvent) {
        // Reply opens the community thread given by the event's communityNo and parent.
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_LONG).setAction(R.string.button_reply, {
            if (isAdded)
                startActivity(CommunityMessageThreadActivity.createIntent(activity!!, event.communityNo, event.parent))
        }).show()
    }

    @Subscribe
    fun onGcmCommunityLikeEvent(event: GcmCommunityLikeEvent) {
        // A like is only announced and offers no action.
        Snackbar.make(mainView, event.message, Snackbar.LENGTH_SHORT).show()
    }
}
