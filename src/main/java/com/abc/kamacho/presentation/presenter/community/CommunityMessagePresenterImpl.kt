/*
 * Drives a community's message screen: it loads the community, then pages its messages, posts new
 * messages and replies, toggles membership and likes, and tells the view what to show. onCreate
 * restores saved state, sets up the views and fetches the community. That fetch stores
 * communityModel, picks the join or remove button, unlocks the action buttons and calls onRefresh
 * for the newest page. Scrolling to the bottom then asks for older messages, using the last shown
 * message's no as the offset. Every request runs on a new thread and reports back on the main
 * thread, and its subscription is kept in one CompositeDisposable that onDestroy disposes.
 */
package com.abc.kamacho.presentation.presenter.community

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.AppBarLayout
import android.support.design.widget.Snackbar

import com.abc.kamacho.R
import com.abc.kamacho.application.App
import com.abc.kamacho.application.NativeAdManager
import com.abc.kamacho.data.entity.param.CommunityMessageLikeParam
import com.abc.kamacho.data.entity.param.CommunityMessageParam
import com.abc.kamacho.data.entity.param.CommunityMessageSendParam
import com.abc.kamacho.domain.event.GcmCommunityLikeEvent
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.event.GcmMessageEvent
import com.abc.kamacho.domain.model.community.CommunityMessageModel
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.domain.usecase.community.GetCommunityMessageListUseCase
import com.abc.kamacho.domain.usecase.community.GetCommunityUseCase
import com.abc.kamacho.domain.usecase.community.JoinCommunityUseCase
import com.abc.kamacho.domain.usecase.community.RemoveCommunityUseCase
import com.abc.kamacho.domain.usecase.community.SendCommunityMessageUseCase
import com.abc.kamacho.domain.usecase.community.SendLikeCommunityMessageUseCase
import com.abc.kamacho.domain.usecase.message.GetMessageLengthUseCase
import com.abc.kamacho.domain.usecase.profile.AddFavoriteUseCase
import com.abc.kamacho.domain.usecase.profile.SendBlockUseCase
import com.abc.kamacho.domain.usecase.profile.SendReportUseCase
import com.abc.kamacho.presentation.view.view.CommunityMessageView
import com.abc.kamacho.util.EventTracker
import com.abc.nativeadmediation.AdLoadListener
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.evernote.android.state.StateSaver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * Reads list state through the view (isEmpty, getLastMessage), so paging offsets come from what is
 * on screen, not from a copy held here.
 */
class CommunityMessagePresenterImpl(val context: Context,
                                    val view: CommunityMessageView,
                                    val communityNo: Int,
                                    private val getCommunityMessageListUseCase: GetCommunityMessageListUseCase,
                                    private val sendCommunityMessageUseCase: SendCommunityMessageUseCase,
                                    private val getCommunityUseCase: GetCommunityUseCase,
                                    private val joinCommunityUseCase: JoinCommunityUseCase,
                                    private val removeCommunityUseCase: RemoveCommunityUseCase,
                                    private val addFavoriteUseCase: AddFavoriteUseCase,
                                    private val sendBlockUseCase: SendBlockUseCase,
                                    private val sendReportUseCase: SendReportUseCase,
                                    private val getMessageLengthUseCase: GetMessageLengthUseCase,
                                    private val sendLikeCommunityMessageUseCase: SendLikeCommunityMessageUseCase)
    : CommunityMessagePresenter {

    /**
     * Stays null until getCommunity succeeds; loading, sending, joining and leaving each return
     * early, and click handlers do nothing, while it is null.
     */
    private var communityModel: CommunityModel? = null

    /**
     * Blocks overlapping list loads. onRefresh sets it before calling getMessageList, and every
     * load outcome clears it, including the early return when the community is not loaded yet.
     */
    private var isReloading: Boolean = false
    /**
     * Cleared whenever a page returns fewer than limit_message items. A refresh with content or a
     * successful send sets it again before checking that page's size.
     */
    private var hasLoadMore: Boolean = true
    private var isFirstRun: Boolean = true
    /**
     * One lock shared by join, leave and like. It is false until the community loads and while any
     * of those requests runs, so a pending like also ignores join or leave clicks.
     */
    private var isActiveButton: Boolean = false

    /**
     * The toolbar appears once the app bar has collapsed past 90% of its scroll range.
     */
    private val PERCENTAGE_SHOW_TOOLBAR: Float = 0.9f
    /**
     * Tracks the toolbar's current state so show and hide are called only on a change, not on
     * every offset callback.
     */
    private var hasShowToolBar: Boolean = false

    /**
     * After dispose, a CompositeDisposable disposes anything added later at once, so requests
     * started after onDestroy never deliver results.
     */
    private val disposables by lazy { CompositeDisposable() }

    private val handler = Handler()

    /**
     * While the post form is open, scroll start and stop leave the floating post button hidden.
     */
    private var openedPostView: Boolean = false
    /**
     * The message being replied to. When set, sendMessage posts into its parent thread and refers
     * to its number instead of starting a new thread.
     */
    private var postPartnerMessage: CommunityMessageModel? = null

    /**
     * State is restored before the views are built and the community is fetched, so restored
     * fields are in place when the first results arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        StateSaver.restoreInstanceState(this, savedInstanceState)
        view.initViews()
        view.initToolbar()
        getCommunity()
    }

    /**
     * A null bundle is skipped, so nothing is saved in that case.
     */
    override fun onSaveInstanceState(outState: Bundle?) {
        outState?.let {
            StateSaver.saveInstanceState(this, it)
        }
    }

    override fun onResume() {
        App.stopActivityTransitionTimer()
    }

    override fun onPause() {
        App.startActivityTransitionTimer()
    }

    /**
     * Shows how many characters remain, counted in code points as onClickPostButton does. With a
     * limit of 140, typing "hi" shows 138, and text over the limit gives a negative number.
     */
    override fun onPostTextChanged(s: CharSequence, count: Int) {
        view.showPostCount(getCount(s.toString()))
    }

    /**
     * No history request is made during a load or after a short page has shown there is nothing
     * older.
     */
    override fun onScrollListBottom() {
        if (!isReloading && hasLoadMore) {
            getMessageList(getHistoryOffset())
        }
    }

    /**
     * Ratio example: totalRange 200 and verticalOffset -190 give 0.95, above 0.9, so the toolbar
     * shows; at -100 the ratio is 0.5 and it hides. A zero range makes the float division NaN,
     * which fails the comparison and takes the show branch.
     */
    override fun onAppBarLayoutOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val totalRange = appBarLayout!!.totalScrollRange
        val range = Math.abs(verticalOffset).toFloat()
        if (range / totalRange <= PERCENTAGE_SHOW_TOOLBAR) {
            if (hasShowToolBar) {
                view.hideToolbar()
                hasShowToolBar = false
            }
        } else {
            if (!hasShowToolBar) {
                view.showToolbar()
                hasShowToolBar = true
            }
        }
    }

    /**
     * When a load is already running, only the loading indicator is hidden, and the running load
     * delivers the result.
     */
    override fun onRefresh() {
        if (!isReloading) {
            isReloading = true
            getMessageList(getNewOffset())

            // Native ads for this position are initialized on each accepted refresh; the listener
            // ignores every ad callback.
            NativeAdManager.initialize(context, NativeAdManager.NativeAdPosition.CommunityMessage, object : AdLoadListener {
                override fun onClicked() {}

                override fun onFailed() {}

                override fun onLoaded() {}

            })
        } else {
            view.hideLoadingView()
        }
    }

    override fun onDestroy() {
        disposables.dispose()
    }

    /**
     * Hiding during scroll and showing on stop only applies while the post form is closed.
     */
    override fun onScrollStart() {
        if (!openedPostView) {
            view.hidePostFloatingButton()
        }
    }

    override fun onScrollStop() {
        if (!openedPostView) {
            view.showPostFloatingButton()
        }
    }

    /**
     * Each push event type is shown the same way, as a short snackbar with the event's text.
     */
    override fun onGcmMessageEvent(event: GcmMessageEvent) {
        Snackbar.make(view.mainView, event.message, Snackbar.LENGTH_SHORT).show()
    }

    override fun onGcmCommunityMessageEvent(event: GcmCommunityMessageEvent) {
        Snackbar.make(view.mainView, event.message, Snackbar.LENGTH_SHORT).show()
    }

    override fun onGcmCommunityLikeEvent(event: GcmCommunityLikeEvent) {
        Snackbar.make(view.mainView, event.message, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Does nothing until the community has loaded.
     */
    override fun onClickMemberButton() {
        communityModel?.let {
            view.translateMember(it)
        }
    }

    /**
     * Join and leave run only while no join, leave or like request is pending and the community
     * has loaded.
     */
    override fun onClickJoinButton() {
        if (isActiveButton) {
            joinCommunity()
        }
    }

    override fun onClickRemoveButton() {
        if (isActiveButton) {
            removeCommunity()
        }
    }

    override fun onClickFavoriteButton() {}

    override fun onClickFavoriteAddButton() {}

    override fun onClickBlockButton() {}

    override fun onClickBlockSendButton() {}

    override fun onClickReportButton() {}

    override fun onClickReportSendButton() {}

    /**
     * Clears the reply target, so the next post starts a new thread.
     */
    override fun onClickPostPartnerRemoveButton() {
        postPartnerMessage = null
        view.hidePostPartnerName()
    }

    /**
     * Does nothing before the community loads; non-members get a snackbar instead of the form.
     */
    override fun onClickPostOpenButton() {
        communityModel?.let {
            if (it.isJoined) {
                openedPostView = true
                view.showPostLayout()
                view.showCloseViewButton()
                view.hidePostFloatingButton()
            } else {
                Snackbar.make(view.mainView, R.string.communitymessage_toast_message_use_not_joined, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    override fun onClickPostCloseButton() {
        openedPostView = false
        view.hidePostLayout()
        view.hideCloseViewButton()
        view.showPostFloatingButton()
    }

    /**
     * Empty text and text over the limit are ignored without feedback. The limit uses code points,
     * so it matches the counter from getCount: a negative count means the click is ignored.
     */
    override fun onClickPostButton(message: String) {
        if (!message.isEmpty()) {
            if (message.codePointCount(0, message.length) <= context.resources.getInteger(R.integer.length_communitymessage_post)) {
                sendMessage(message)
            }
        }
    }

    /**
     * Opens the thread of the tapped message's parent, so tapping a reply opens the same thread as
     * its root.
     */
    override fun onClickMessageItem(message: CommunityMessageModel) {
        communityModel?.let {
            if (it.isJoined) {
                view.translateThread(it.no, message.parent)
            } else {
                Snackbar.make(view.mainView, R.string.communitymessage_toast_message_use_not_joined, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    override fun onClickIcon(message: CommunityMessageModel) {
        EventTracker.send(context, "CommunityMessageScreen", "translate", "screen", "profile")
        view.translateProfile(message.userNo)
    }

    /**
     * The reply target and its name are set before the membership check, so a non-member still has
     * them set after seeing the snackbar.
     */
    override fun onClickItemReply(message: CommunityMessageModel) {
        postPartnerMessage = message
        view.showPostPartnerName(message.name)
        communityModel?.let {
            if (it.isJoined) {
                openedPostView = true
                view.showPostLayout()
                view.showCloseViewButton()
                view.hidePostFloatingButton()
            } else {
                Snackbar.make(view.mainView, R.string.communitymessage_toast_message_use_not_joined, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    override fun onClickItemDirect(message: CommunityMessageModel) {
        EventTracker.send(context, "CommunityMessageScreen", "translate", "screen", "message")
        view.translateMessage(message.userNo)
    }

    /**
     * Routed through the shared button lock, so a second tap while a like is pending is dropped.
     */
    override fun onClickItemLike(message: CommunityMessageModel) {
        if (isActiveButton) {
            sendLike(message)
        }
    }

    override fun onClickItemLikeCount(message: CommunityMessageModel) {
        EventTracker.send(context, "CommunityMessageThreadScreen", "translate", "screen", "likelist")
        view.translateCommunityLike(message.no)
    }

    /**
     * An offset of -1 (getNewOffset) asks for the newest page and replaces the list. Any other
     * offset is the last shown message's no and appends older messages. A null community ends the
     * reload state at once so later refreshes are not blocked.
     */
    private fun getMessageList(offset: Int) {
        if (communityModel == null) {
            isReloading = false
            view.hideLoadingView()
            return
        }
        isReloading = true
        val single = getCommunityMessageListUseCase.execute(
                CommunityMessageParam(
                        communityModel!!.no,
                        offset,
                        context.resources.getInteger(R.integer.limit_message)))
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
                    isReloading = false
                    view.hideLoadingView()

                    if (!it.messageList.isEmpty()) {
                        // Refresh path: the page replaces the list and scrolls to the top. A
                        // refresh that returns nothing leaves the old list and hasLoadMore
                        // unchanged.
                        if (offset == getNewOffset()) {
                            view.refreshMessageList(it.messageList)
                            view.showScrollTop()
                            hasLoadMore = true
                        } else {
                            view.addMessageList(it.messageList)
                        }
                    }

                    if (view.isEmpty()) {
                        view.showEmptyView()
                    } else {
                        view.hideEmptyView()
                    }

                    if (offset == getNewOffset() && it.messageList.size < context.resources.getInteger(R.integer.limit_message)) {
                        hasLoadMore = false
                    } else {
                        if (it.messageList.size < context.resources.getInteger(R.integer.limit_message)) {
                            hasLoadMore = false
                        }
                    }

                    isFirstRun = false
                }
        )
        // Kept so onDestroy can cancel it.
        disposables.add(disposable)
    }

    /**
     * Does nothing if the community is not loaded. A reply uses the target's parent as the thread
     * and its no as the referenced message, while a new post passes 0 for both. The newest-page
     * offset and limit are sent too, and the response's messageList replaces the shown list.
     */
    private fun sendMessage(message: String) {
        if (communityModel == null) {
            return
        }
        var sendParam: CommunityMessageSendParam? = null
        if (postPartnerMessage != null) {
            sendParam = CommunityMessageSendParam(
                            communityModel!!.no,
                            postPartnerMessage!!.parent,
                            postPartnerMessage!!.no,
                            message,
                            getNewOffset(),
                            context.resources.getInteger(R.integer.limit_message))
        } else {
            sendParam = CommunityMessageSendParam(
                    communityModel!!.no,
                    0,
                    0,
                    message,
                    getNewOffset(),
                    context.resources.getInteger(R.integer.limit_message))
        }

        // The input is cleared right after subscribing, so on failure the typed text is put back
        // into the field.
        val single = sendCommunityMessageUseCase.execute(sendParam)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showLoadingDialog() }
        val disposable = single.subscribeBy(
                onError = {
                    view.hideLoadingDialog()
                    view.setEditPost(message)
                    view.showError(it)
                },
                onSuccess = {
                    openedPostView = false
                    view.hideLoadingDialog()
                    view.hidePostLayout()
                    view.hideCloseViewButton()
                    view.showPostFloatingButton()
                    view.refreshMessageList(it.messageList)
                    view.showScrollTop()
                    hasLoadMore = true

                    if (view.isEmpty()) {
                        view.showEmptyView()
                    } else {
                        view.hideEmptyView()
                    }

                    if (it.messageList.size < context.resources.getInteger(R.integer.limit_message)) {
                        hasLoadMore = false
                    }

                    EventTracker.send(context, "CommunityMessageScreen", "send_communitymessage", "length", message.length.toString())
                    Answers.getInstance().logCustom(CustomEvent("send_communitymessage")
                            .putCustomAttribute("length", message.length))
                }
        )
        disposables.add(disposable)
        view.setEditPost(null)
    }

    /**
     * On failure communityModel stays null and isActiveButton stays false, so join, leave, like,
     * posting and list loads all stay inert.
     */
    private fun getCommunity() {
        val single = getCommunityUseCase.execute(communityNo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showLoadingView() }
        val disposable = single.subscribeBy(
                onError = {
                    view.hideLoadingView()
                    view.showError(it)
                },
                onSuccess = {
                    communityModel = it
                    view.showCommunity(it)
                    if (it.isJoined) {
                        view.showRemoveButton()
                    } else {
                        view.showJoinButton()
                    }
                    isActiveButton = true
                    onRefresh()
                }
        )
        disposables.add(disposable)
    }

    /**
     * On success the local model is updated (joined flag, member count +1) and shown again, with
     * no re-fetch from the server.
     */
    private fun joinCommunity() {
        if (communityModel == null) return
        val completable = joinCommunityUseCase.execute(communityModel!!)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { isActiveButton = false }
        val disposable = completable.subscribeBy(
                onError = {
                    isActiveButton = true
                    view.showError(it)
                },
                onComplete = {
                    isActiveButton = true
                    communityModel?.let {
                        it.isJoined = true
                        EventTracker.send(context, "CommunityMemberScreen", "community_join")
                        it.memberCount += 1
                        view.showCommunity(it)
                    }
                    view.showRemoveButton()
                }
        )
        disposables.add(disposable)
    }

    /**
     * Mirrors joinCommunity: on success the model is marked not joined and its member count drops
     * by 1 locally.
     */
    private fun removeCommunity() {
        if (communityModel == null) return
        val completable = removeCommunityUseCase.execute(communityModel!!)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { isActiveButton = false }
        val disposable = completable.subscribeBy(
                onError = {
                    isActiveButton = true
                    view.showError(it)
                },
                onComplete = {
                    isActiveButton = true
                    communityModel?.let {
                        it.isJoined = false
                        EventTracker.send(context, "CommunityMemberScreen", "community_remove")
                        it.memberCount -= 1
                        view.showCommunity(it)
                    }
                    view.showJoinButton()
                }
        )
        disposables.add(disposable)
    }

    /**
     * The server returns the new liked state, and the count moves one step in that direction. For
     * example, liked false with count 3 and a result of true gives count 4. The message object is
     * changed in place, and updateRecyclerView redraws it.
     */
    private fun sendLike(message: CommunityMessageModel) {
        val single = sendLikeCommunityMessageUseCase.execute(CommunityMessageLikeParam(message.no))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { isActiveButton = false }
        val disposable = single.subscribeBy(
                onError = {
                    isActiveButton = true
                    view.showError(it)
                },
                onSuccess = {
                    isActiveButton = true
                    message.isLiked = it
                    if (message.isLiked) {
                        message.likeCount += 1
                    } else {
                        message.likeCount -= 1
                    }
                    EventTracker.send(context, "CommunityMessageScreen", "communitymessage_like")
                    view.updateRecyclerView()
                }
        )
        disposables.add(disposable)
    }

    /**
     * Limit minus code points in the text; surrogate pairs count once.
     */
    private fun getCount(text: String): Int {
        val MAX_COUNT = context.resources.getInteger(R.integer.length_communitymessage_post)
        return MAX_COUNT - text.codePointCount(0, text.length)
    }

    /**
     * With an empty list this returns -1, the same as getNewOffset, so a bottom-of-list load on an
     * empty screen is handled as a refresh and replaces the list.
     */
    private fun getHistoryOffset(): Int {
        return if (view.isEmpty()) -1 else view.getLastMessage().no
    }

    /**
     * The -1 value asks for the newest messages. getMessageList compares offsets against this to
     * tell a refresh from a history load.
     */
    private fun getNewOffset(): Int {
        return -1
    }

}
