/*
 * Runs the message-box list screen. It first shows the stored list, then reloads from the server
 * once a native ad has loaded or failed, and reads the stored list again after each reload or
 * deletion. Each list is filtered by message type before it reaches the view. A mode flag switches
 * taps between opening a message or profile and ticking entries for deletion. The flags
 * isFirstRun, isReloading and isDestroyed, and the shared disposables, tie these asynchronous
 * steps together. onCreate must run before the rest, because it sets up the view that every later
 * call updates.
 */
package com.abc.kamacho.presentation.presenter.message

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.abc.kamacho.R
import com.abc.kamacho.application.NativeAdManager
import com.abc.kamacho.domain.event.MessageBoxDeleteButtonShowEvent
import com.abc.kamacho.domain.model.message.MessageBoxListModel
import com.abc.kamacho.domain.model.message.MessageBoxModel
import com.abc.kamacho.domain.usecase.message.GetMessageBoxListUseCase
import com.abc.kamacho.domain.usecase.message.RemoveMessageBoxUseCase
import com.abc.kamacho.domain.usecase.setting.EnabledPushSettingUseCase
import com.abc.kamacho.domain.value.MessageTypeValue
import com.abc.kamacho.presentation.view.view.MessageBoxView
import com.abc.kamacho.util.EventTracker
import com.abc.nativeadmediation.AdLoadListener
import com.evernote.android.state.StateSaver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * Both list use cases have the same type. The second one is used for every redraw. The first one
 * is used only by a reload, and its success is always followed by a read through the second.
 */
class MessageBoxPresenterImpl(
        val context: Context,
        val view: MessageBoxView,
        val mainView: View,
        private val getMessageBoxListUseCase: GetMessageBoxListUseCase,
        private val getMessageBoxListFromDbUseCase: GetMessageBoxListUseCase,
        private val enabledPushSettingUseCase: EnabledPushSettingUseCase,
        private val removeMessageBoxUseCase: RemoveMessageBoxUseCase
) : MessageBoxPresenter {

    /**
     * In Default, taps open a message or a profile. In Edit, taps flip an entry's isDelete flag.
     */
    enum class Mode {
        Default,
        Edit
    }

    /**
     * Stops onRefresh from starting overlapping reloads. It becomes true before the ad request and
     * stays true until getMessageBoxList reports success or error.
     */
    private var isReloading = false
    /**
     * Set by a long press and used when the single-delete dialog is confirmed.
     */
    private var selectedMessageBoxModel: MessageBoxModel? = null
    /**
     * Cleared in onDestroy, which drops the list loads still running.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Created with the looper of the thread that builds the presenter; ad callbacks are posted
     * through it.
     */
    private val handler = Handler()
    /**
     * Checked inside the posted runnables, because clearing the disposables does not cancel a
     * Handler post.
     */
    private var isDestroyed = false
    /**
     * Stays true until the first stored list loads. That load then calls onRefresh itself, so
     * onResume reloads only on later resumes.
     */
    private var isFirstRun = true
    /**
     * Every assignment is pushed to the view, even when the value is unchanged, so the view must
     * already be set up.
     */
    private var mode: Mode = Mode.Default
        set(value) {
            field = value
            view.setMode(value)
        }

    companion object {
        /**
         * The ordinals serve as menu item ids, Notification 0 and Delete 1, so reordering the
         * entries changes the ids.
         */
        enum class OptionMenuKey {
            Notification,
            Delete
        }
    }

    /**
     * State is restored first, then the views are set up before the mode setter and the load touch
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        StateSaver.restoreInstanceState(this, savedInstanceState)

        view.initViews(mainView)
        mode = Mode.Default
        getMessageBoxListFromDb()
    }

    override fun onResume() {
        if (!isFirstRun) {
            getMessageBoxList()
        }
    }

    override fun onDestroy() {
        isDestroyed = true
        disposables.clear()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        outState?.let {
            StateSaver.saveInstanceState(this, it)
        }
    }

    /**
     * The icon shows the push setting as it is when the menu is built; both branches use the same
     * item id.
     */
    override fun onCreateNotificationOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if(enabledPushSettingUseCase.execute(Unit)){
            menu.add(Menu.NONE, OptionMenuKey.Notification.ordinal, Menu.NONE, null)
                    .setIcon(R.drawable.ic_actionbar_messagebox_notification_on)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }else{
            menu.add(Menu.NONE, OptionMenuKey.Notification.ordinal, Menu.NONE, null)
                    .setIcon(R.drawable.ic_actionbar_messagebox_notification_off)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onCreateDeleteOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.add(Menu.NONE, OptionMenuKey.Delete.ordinal, Menu.NONE, null)
                .setTitle(R.string.menu_messagebox_delete)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
    }

    /**
     * A second pull while loading, or any pull in Edit mode, only hides the spinner and sends no
     * request.
     */
    override fun onRefresh() {
        if (isReloading || (mode != Mode.Default)) {
            view.hideLoadingView()
            return
        }

        isReloading = true
        EventTracker.send(context, "MessageBoxScreen", "refresh_messagebox")

        // The list is reloaded once the native ad has either loaded or failed
        NativeAdManager.initialize(context, NativeAdManager.NativeAdPosition.MessageBox, object : AdLoadListener {
            override fun onClicked() {
            }

            override fun onLoaded() {
                handler.post { if (!isDestroyed) getMessageBoxList() }
            }

            override fun onFailed() {
                handler.post { if (!isDestroyed) getMessageBoxList() }
            }

        })
    }

    /**
     * In Edit mode, the view reads the flipped isDelete flag when it redraws.
     */
    override fun onClickMessageBoxItem(messageBox: MessageBoxModel) {
        if (mode == Mode.Default) {
            EventTracker.send(context, "MessageBoxScreen", "translate", "screen", "message")
            view.translateMessage(messageBox)
        } else {
            messageBox.isDelete = !messageBox.isDelete
            view.updateRecyclerView()
        }
    }

    /**
     * Long presses are ignored in Edit mode, so the single-delete dialog opens only from Default.
     */
    override fun onLongClickMessageBoxItem(messageBox: MessageBoxModel) {
        if (mode == Mode.Default) {
            selectedMessageBoxModel = messageBox
            view.showConfirmDeleteDialog()
        }
    }

    override fun onClickMessageBoxIcon(messageBox: MessageBoxModel) {
        if (mode == Mode.Default) {
            view.translateProfile(messageBox.partner)
        } else {
            messageBox.isDelete = !messageBox.isDelete
            view.updateRecyclerView()
        }
    }

    override fun onClickMenuNotificationButton() {
        view.translateSettingPush()
    }

    /**
     * The event tells other listeners to show the delete controls.
     */
    override fun onClickMenuDeleteButton() {
        mode = Mode.Edit
        view.updateRecyclerView()
        EventBus.getDefault().post(MessageBoxDeleteButtonShowEvent(true))
    }

    override fun onClickDeleteDoneButton() {
        view.showConfirmSelectDeleteDialog()
    }

    /**
     * Reading the stored list again discards any isDelete flags that were ticked.
     */
    override fun onClickDeleteCancelButton() {
        mode = Mode.Default
        getMessageBoxListFromDb()
        EventBus.getDefault().post(MessageBoxDeleteButtonShowEvent(false))
    }

    /**
     * With no long-pressed entry, this only reloads the stored list.
     */
    override fun onClickDeleteDialogDoneButton() {
        selectedMessageBoxModel?.let {
            removeMessageBoxUseCase.execute(it)
        }
        getMessageBoxListFromDb()
    }

    /**
     * Mode returns to Default before deleting, so the reload that follows draws the normal list.
     */
    override fun onClickSelectDeleteDialogDoneButton() {
        mode = Mode.Default

        view.getDeleteItems().forEach {
            removeMessageBoxUseCase.execute(it)
        }
        getMessageBoxListFromDb()
        EventBus.getDefault().post(MessageBoxDeleteButtonShowEvent(false))
    }

    /**
     * Loads the stored list on a new thread and delivers it on the main thread, showing the
     * loading view when the subscription starts. On the first success it keeps the loading view up
     * and starts onRefresh; later successes hide it.
     */
    private fun getMessageBoxListFromDb() {
        val single = getMessageBoxListFromDbUseCase.execute(Unit)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showLoadingView() }

        val disposable = single.subscribeBy(
                onError = {
                    view.hideLoadingView()
                    view.showError(it)
                },
                onSuccess = {
                    partMessageBoxList(it)
                    // On the first load the cached list is shown, then a refresh from the server follows
                    if (isFirstRun) {
                        isFirstRun = false
                        view.showLoadingView()
                        onRefresh()
                    } else {
                        view.hideLoadingView()
                    }
                }
        )
        disposables.add(disposable)
    }

    /**
     * Reloads from the server and then reads the stored list again. isReloading is set here too,
     * since onResume calls this directly without going through onRefresh.
     */
    private fun getMessageBoxList() {
        isReloading = true
        val single = getMessageBoxListUseCase.execute(Unit)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showLoadingView() }

        val disposable = single.subscribeBy(
                onError = {
                    isReloading = false
                    view.hideLoadingView()
                    view.showError(it)
                },
                onSuccess = {
                    getMessageBoxListFromDb()
                    isReloading = false
                    view.hideLoadingView()
                }
        )
        disposables.add(disposable)
    }

    // Only message, picture and unknown entries are shown
    private fun partMessageBoxList(list: MessageBoxListModel) {
        var messageboxes = MessageBoxListModel()

        list.forEach {
            when (it.messageType) {
                MessageTypeValue.Message -> { messageboxes.add(it) }
                MessageTypeValue.Picture -> { messageboxes.add(it) }
                MessageTypeValue.Unknown -> { messageboxes.add(it) }
                else -> {}
            }
        }

        view.updateMessageBox(messageboxes)

        if(messageboxes.isEmpty()){
            view.showEmptyView()
        } else {
            view.hideEmptyView()
        }
    }
}
