/*
 * Runs a one-to-one message screen. It takes a ready message box, or loads the partner's profile
 * by userNo (retrying on failure) and builds one from it. It then marks the room read and loads a
 * page of history, which in turn starts a load of newer messages. Later resumes and push events
 * for the same partner fetch newer messages, and scrolling to the top pages back through older
 * ones. isFirstRun, isReloading and hasLoadMore decide which loads may start and how the list
 * scrolls. Every request is added to one CompositeDisposable, which onDestroy disposes.
 */
package com.abc.kamacho.presentation.presenter.message

import android.content.Context
import android.os.Bundle
import android.support.design.widget.Snackbar

import com.abc.kamacho.R
import com.abc.kamacho.application.App
import com.abc.kamacho.data.entity.param.BlockParam
import com.abc.kamacho.data.entity.param.FavoriteParam
import com.abc.kamacho.data.entity.param.MessageParam
import com.abc.kamacho.data.entity.param.MessageSendParam
import com.abc.kamacho.data.entity.param.ReportParam
import com.abc.kamacho.domain.event.GcmCommunityLikeEvent
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.event.GcmMessageEvent
import com.abc.kamacho.domain.model.message.MessageBoxModel
import com.abc.kamacho.domain.usecase.ad.SaveLastRewardMessageLengthTimeUseCase
import com.abc.kamacho.domain.usecase.ad.ShouldShowRewardMessageLengthUseCase
import com.abc.kamacho.domain.usecase.message.CanGetCustomGreetingTextUseCase
import com.abc.kamacho.domain.usecase.message.FinishMessageRulesUseCase
import com.abc.kamacho.domain.usecase.message.GetMessageLengthUseCase
import com.abc.kamacho.domain.usecase.message.GetMessageListUseCase
import com.abc.kamacho.domain.usecase.message.GetOffsetMessageUseCase
import com.abc.kamacho.domain.usecase.message.ReadMessageUseCase
import com.abc.kamacho.domain.usecase.message.RemoveMessageBoxUseCase
import com.abc.kamacho.domain.usecase.message.SendMessageUseCase
import com.abc.kamacho.domain.usecase.message.ShouldShowMessageRulesUseCase
import com.abc.kamacho.domain.usecase.mydata.GetCustomGreetingTextUseCase
import com.abc.kamacho.domain.usecase.mydata.GetMyDataUseCase
import com.abc.kamacho.domain.usecase.mydata.SaveIncentiveMessageLength10UseCase
import com.abc.kamacho.domain.usecase.profile.AddFavoriteUseCase
import com.abc.kamacho.domain.usecase.profile.ConvertUserToMessageBoxUseCase
import com.abc.kamacho.domain.usecase.profile.GetProfileUseCase
import com.abc.kamacho.domain.usecase.profile.SendBlockUseCase
import com.abc.kamacho.domain.usecase.profile.SendReportUseCase
import com.abc.kamacho.domain.usecase.remoteconfig.GetStringRemoteConfigUseCase
import com.abc.kamacho.domain.value.MessageDirectionValue
import com.abc.kamacho.domain.value.MessageTypeValue
import com.abc.kamacho.domain.value.RemoteConfigValue
import com.abc.kamacho.presentation.view.view.MessageView
import com.abc.kamacho.util.EventTracker
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.evernote.android.state.StateSaver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * messageBox is null when the screen opens with only a userNo. In that case messageBoxModel is
 * built later from the fetched profile, and until then it stays uninitialized.
 */
class MessagePresenterImpl(val context: Context,
                           val view: MessageView,
                           val userNo: Int,
                           private var messageBox: MessageBoxModel?,
                           private val getMessageListUseCase: GetMessageListUseCase,
                           private val sendMessageUseCase: SendMessageUseCase,
                           private val getNewOffsetMessageUseCase: GetOffsetMessageUseCase,
                           private val getHistoryOffsetMessageUseCase: GetOffsetMessageUseCase,
                           private val readMessageUseCase: ReadMessageUseCase,
                           private val removeMessageBoxUseCase: RemoveMessageBoxUseCase,
                           private val getProfileUseCase: GetProfileUseCase,
                           private val convertUserToMessageBoxUseCase: ConvertUserToMessageBoxUseCase,
                           private val addFavoriteUseCase: AddFavoriteUseCase,
                           private val sendBlockUseCase: SendBlockUseCase,
                           private val sendReportUseCase: SendReportUseCase,
                           private val getMessageLengthUseCase: GetMessageLengthUseCase,
                           private val shouldShowMessageRulesUseCase: ShouldShowMessageRulesUseCase,
                           private val finishMessageRulesUseCase: FinishMessageRulesUseCase,
                           private val getCustomGreetingTextUseCase: GetCustomGreetingTextUseCase,
                           private val canGetCustomGreetingTextUseCase: CanGetCustomGreetingTextUseCase,
                           private val shouldShowRewardMessageLengthUseCase: ShouldShowRewardMessageLengthUseCase,
                           private val saveLastRewardMessageLengthTimeUseCase: SaveLastRewardMessageLengthTimeUseCase,
                           private val getStringRemoteConfigUseCase: GetStringRemoteConfigUseCase,
                           private val saveIncentiveMessageLength10UseCase: SaveIncentiveMessageLength10UseCase,
                           private val getMyDataUseCase: GetMyDataUseCase) : MessagePresenter {
    // Upper bound on getProfile attempts. retryCount is incremented before it is compared, so with
    // 3 the third failure shows the error and no fourth request starts.
    private val MAX_RETRY_COUNT: Int = 3

    // Holds every subscription this presenter starts, so onDestroy can cancel them all at once.
    // Once disposed, RxJava disposes any disposable added later straight away.
    private val disposables by lazy { CompositeDisposable() }

    // Stays true until the first history page has been handled, or until a room-less conversation
    // is found. While it is true, history loads scroll to the bottom, and onResume does not
    // reload.
    private var isFirstRun = true
    // True while a getMessageList request is in flight. onResume, onScrollListTop and
    // onGcmMessageEvent check it so that overlapping loads do not start.
    private var isReloading = false
    // Set to false once a History page comes back shorter than limit_message. After that,
    // scrolling to the top no longer requests older messages.
    private var hasLoadMore = true

    private var retryCount = 0
    // Seconds since the epoch at which the rules view was shown. canCloseMessageRules measures the
    // 5-second wait from this value.
    private var startMessageRulesTime = 0L

    // Assigned either in onCreate or when getProfile succeeds. Several handlers check
    // isInitialized first, because a click can arrive while the profile is still loading.
    private lateinit var messageBoxModel: MessageBoxModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state is restored before the views are built and before any loading starts.
        StateSaver.restoreInstanceState(this, savedInstanceState)

        view.initViews()
        view.initToolbar()

        // Copied into a local val because the property is a mutable var, and Kotlin only
        // smart-casts the local to non-null inside the when.
        val messageBox = this.messageBox
        when (messageBox) {
            // No message box was passed, so the profile is fetched asynchronously. Its success
            // path repeats the read-and-load steps of the else branch.
            null -> getProfile()
            else -> {
                messageBoxModel = messageBox
                view.showProfile(messageBox.iconUrl, messageBox.name)

                // An empty roomId means no conversation exists yet, so there is nothing to mark as
                // read.
                if (messageBoxModel.roomId.isNotEmpty()) {
                    readMessageUseCase.execute(messageBoxModel)
                }
                // blockingGet waits on the calling thread until the history offset arrives.
                // getMessageList then returns early when the room is empty.
                val offset = getHistoryOffsetMessageUseCase.execute(messageBoxModel.roomId).blockingGet()
                getMessageList(offset, MessageDirectionValue.History)
            }
        }

        // The input is still empty here, so the counter shows the whole allowance.
        view.showMessageCount(getMessageLengthUseCase.execute(Unit))

        // The start time is stored in seconds so that onClickCloseMessageRulesButton can enforce
        // the minimum display time.
        if (shouldShowMessageRulesUseCase.execute(Unit)) {
            startMessageRulesTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

            view.showMessageRulesView()
        }

        if (shouldShowRewardMessageLengthUseCase.execute(Unit)) {
            view.showRewardMessageLengthView()
        }
    }

    override fun onResume() {
        // The first resume is skipped because onCreate has already started loading. isFirstRun
        // only turns false inside getMessageList, which needs messageBoxModel, so the model is
        // always set whenever this branch runs.
        if (!isReloading && !isFirstRun) {
            val offset = getNewOffsetMessageUseCase.execute(messageBoxModel.roomId).blockingGet()
            getMessageList(offset, MessageDirectionValue.New)
        }

        // Paired with onPause, which starts the same App timer that this call stops.
        App.stopActivityTransitionTimer()
    }

    override fun onPause() {
        App.startActivityTransitionTimer()
    }

    override fun onDestroy() {
        // Cancels requests still in flight, so their callbacks do not touch the view after the
        // screen is gone.
        disposables.dispose()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        // When outState is null, nothing is saved and the method returns.
        outState?.let {
            StateSaver.saveInstanceState(this, outState)
        } ?: return
    }

    override fun onMessageTextChanged(s: CharSequence, count: Int) {
        // The counter shows the remaining allowance. For example, with an allowance of 100, typing
        // "abc" shows 97.
        view.showMessageCount(getCount(s.toString()))
    }

    override fun onScrollListTop() {
        // Older pages are requested only when no load is running and the last History page was
        // full. The offset is the messageNo of the topmost message shown.
        if (!isReloading && hasLoadMore) {
            getMessageList(getHistoryOffset(), MessageDirectionValue.History)
        }
    }

    // Invalid sends are ignored silently: no model yet, empty text, or text over the allowance.
    // For example, with an allowance of 10, a string with one emoji plus 9 letters has length 11
    // but counts as 10 code points, so it is sent.
    override fun onClickSendButton(message: String) {
        if (!this::messageBoxModel.isInitialized) {
            return
        }
        if (message.isEmpty()) {
            return
        }
        // Code points are counted here, the same way as the remaining-character counter.
        if (message.codePointCount(0, message.length) > getMessageLengthUseCase.execute(Unit)) {
            return
        }

        sendMessage(message)
    }

    override fun onClickCloseMessageRulesButton() {
        // Before 5 seconds have passed since the rules view was shown, a snackbar explains the
        // error and the view stays open.
        if (canCloseMessageRules()) {
            finishMessageRulesUseCase.execute(Unit)

            view.hideMessageRulesView()
        } else {
            Snackbar.make(view.mainView, R.string.message_toast_tutorial_rules_error, Snackbar.LENGTH_SHORT).show()
        }
    }

    override fun onClickGreetingText1Button() {
        // Greeting buttons 1 to 3 only place fixed text into the input field. The user still has
        // to press send.
        view.setEditMessage("はじめましてー！\nよかったら話しませんか？")
    }

    override fun onClickGreetingText2Button() {
        view.setEditMessage("絡みましょー＼(^o^)／")
    }

    override fun onClickGreetingText3Button() {
        view.setEditMessage("かまちょかまちょ")
    }

    override fun onClickGreetingText4Button() {
        // When no custom greeting text is available, this falls back to
        // view.translateCustomGreetingText, the same call the custom greeting button makes.
        if (canGetCustomGreetingTextUseCase.execute(Unit)) {
            view.setEditMessage(getCustomGreetingTextUseCase.execute(Unit))
        } else {
            view.translateCustomGreetingText()
        }
    }

    override fun onClickCustomGreetingTextButton() {
        view.translateCustomGreetingText()
    }

    override fun onClickReviewButton() {
        EventTracker.send(context, "MessageScreen", "review_done")

        // After the incentive is saved, the counter is read again from getMessageLengthUseCase, so
        // it shows the allowance that the use case now returns.
        saveIncentiveMessageLength10UseCase.execute(Unit)

        view.showMessageCount(getMessageLengthUseCase.execute(Unit))
    }

    override fun onClickFavoriteButton() {
        if (!this::messageBoxModel.isInitialized) {
            return
        }

        // Like the block and report buttons, this only opens a dialog with the partner's name. The
        // request itself is sent by the matching send or add handler.
        view.showFavoriteDialog(messageBoxModel.name)
    }

    override fun onClickBlockButton() {
        if (!this::messageBoxModel.isInitialized) {
            return
        }

        view.showBlockDialog(messageBoxModel.name)
    }

    override fun onClickReportButton() {
        if (!this::messageBoxModel.isInitialized) {
            return
        }

        view.showReportDialog(messageBoxModel.name)
    }

    override fun onClickFavoriteAddButton() {
        // The request runs on a new thread and its result arrives on the main thread. The loading
        // dialog opens on subscribe and is hidden on both completion and error.
        val param = FavoriteParam(messageBoxModel.partner)

        val disposable = addFavoriteUseCase.execute(param)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showLoadingDialog() }
                .subscribeBy(
                        onComplete = {
                            view.hideLoadingDialog()

                            Snackbar.make(view.mainView, R.string.message_snack_favorite_done, Snackbar.LENGTH_SHORT).show()
                        },
                        onError = { error ->
                            view.hideLoadingDialog()
                            view.showError(error)
                        }
                )
        disposables.add(disposable)
    }

    override fun onClickBlockSendButton() {
        // Same threading and loading pattern as adding a favorite. On success it also removes the
        // message box.
        val param = BlockParam(messageBoxModel.partner)

        val disposable = sendBlockUseCase.execute(param)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showLoadingDialog() }
                .subscribeBy(
                        onComplete = {
                            view.hideLoadingDialog()

                            removeMessageBoxUseCase.execute(messageBoxModel)

                            Snackbar.make(view.mainView, R.string.message_snack_block_done, Snackbar.LENGTH_SHORT).setCallback(object : Snackbar.Callback() {
                                override fun onDismissed(customSnackbar: Snackbar?, event: Int) {
                                    super.onDismissed(customSnackbar, event)

                                    view.translateFinish()
                                }
                            }).show()
                        },
                        onError = { error ->
                            view.hideLoadingDialog()
                            view.showError(error)
                        }
                )
        disposables.add(disposable)
    }

    override fun onClickReportSendButton() {
        // Same request pattern as adding a favorite, with a confirmation snackbar on success.
        val param = ReportParam(messageBoxModel.partner, 0)

        val disposable = sendReportUseCase.execute(param)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showLoadingDialog() }
                .subscribeBy(
                        onComplete = {
                            view.hideLoadingDialog()

                            Snackbar.make(view.mainView, R.string.message_snack_report_done, Snackbar.LENGTH_SHORT).show()
                        },
                        onError = { error ->
                            view.hideLoadingDialog()
                            view.showError(error)
                        }
                )
        disposables.add(disposable)
    }

    override fun onClickRewardButton() {
        // Rewarded ad flow: this dialog leads to onClickStartRewardButton, which shows loading and
        // loads the ad. Then onLoadedRewardedAd or onFailedLoadRewardedAd closes the loading
        // dialog, and onRewarded is called once the reward is granted.
        view.showStartRewardedDialog()
    }

    override fun onClickStartRewardButton() {
        view.showLoadingDialog()
        view.loadRewardedAd()
    }

    override fun onLoadedRewardedAd() {
        view.hideLoadingDialog()
        view.showRewardedAd()
    }

    override fun onFailedLoadRewardedAd() {
        view.hideLoadingDialog()

        Snackbar.make(view.mainView, R.string.toast_failed_load_rewarded_ad, Snackbar.LENGTH_SHORT).show()
    }

    override fun onRewarded() {
        // The reward time is saved in seconds. The counter is then refreshed from
        // getMessageLengthUseCase, and the reward view is hidden.
        saveLastRewardMessageLengthTimeUseCase.execute(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))

        view.showMessageCount(getMessageLengthUseCase.execute(Unit))
        view.hideRewardMessageLengthView()
    }

    override fun onGcmMessageEvent(event: GcmMessageEvent) {
        // Messages from the current partner trigger an incremental New load unless a load is in
        // flight. Messages from anyone else, or before the model is set, only show a snackbar.
        if (this::messageBoxModel.isInitialized && event.userNo == messageBoxModel.partner) {
            if (!isReloading) {
                val offset = getNewOffsetMessageUseCase.execute(messageBoxModel.roomId).blockingGet()
                getMessageList(offset, MessageDirectionValue.New)
            }
        } else {
            // Push messages from other users only produce a snackbar. So does a message that
            // arrives before messageBoxModel is set.
            Snackbar.make(view.mainView, event.message, Snackbar.LENGTH_SHORT).show()
        }
    }

    override fun onGcmCommunityMessageEvent(event: GcmCommunityMessageEvent) {
        Snackbar.make(view.mainView, event.message, Snackbar.LENGTH_SHORT).show()
    }

    override fun onGcmCommunityLikeEvent(event: GcmCommunityLikeEvent) {
        Snackbar.make(view.mainView, event.message, Snackbar.LENGTH_SHORT).show()
    }

    private fun getMessageList(offset: Int, messageDirectionValue: MessageDirectionValue) {
        // An empty roomId means no conversation exists yet, so there is nothing to fetch.
        // isReloading is left untouched on this path, and isFirstRun is cleared so later resumes
        // fetch new messages.
        if (messageBoxModel.roomId.isEmpty()) {
            isFirstRun = false
            view.hideLoadingView()
            return
        }

        // Set before subscribing, so events that arrive during the request do not start a parallel
        // load. Both the success path and the error path clear it.
        isReloading = true

        // The direction is sent as its enum ordinal, so changing the order of
        // MessageDirectionValue changes the value in the request. Page size comes from the
        // limit_message resource.
        val param = MessageParam(messageBoxModel.roomId,
                messageBoxModel.partner,
                offset,
                context.resources.getInteger(R.integer.limit_message),
                messageDirectionValue.ordinal)
        val disposable = getMessageListUseCase.execute(param)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showLoadingView() }
                .subscribeBy(
                        onSuccess = { messageListRootModel ->
                            isReloading = false

                            if (messageListRootModel.conversation >= 5) {
                                EventTracker.send(context, "MessageScreen", "conversation_5")
                            }

                            if (!messageListRootModel.messageList.isEmpty()) {
                                when (messageDirectionValue) {
                                    MessageDirectionValue.New -> {

                                        // Newer messages are appended at the end, and the list
                                        // scrolls to the newest one.
                                        view.addMessageList(messageListRootModel.messageList)
                                        view.showScrollLast()
                                    }
                                    MessageDirectionValue.History -> {

                                        // Older messages are inserted at index 0. On the first
                                        // load the list scrolls to the bottom. Later loads call
                                        // showScrollHistory with the inserted count; for example,
                                        // 20 inserted messages pass 20, so the view can keep its
                                        // place.
                                        view.addMessageList(0, messageListRootModel.messageList)

                                        if (isFirstRun) {
                                            view.showScrollLast()
                                        } else {
                                            view.showScrollHistory(messageListRootModel.messageList.size)
                                        }
                                    }
                                }
                            }

                            if (isNotSend()) {
                                // The greeting shortcuts are shown while the conversation is empty
                                // or its last message is a Greeting.
                                view.showGreetingTextView()
                            } else {
                                view.hideGreetingTextView()
                            }

                            if (messageDirectionValue == MessageDirectionValue.History && messageListRootModel.messageList.size < context.resources.getInteger(R.integer.limit_message)) {
                                // For example, with limit_message 20, a page of 12 ends paging. A
                                // page of exactly 20 leaves paging on, so the next scroll may
                                // return an empty page.
                                hasLoadMore = false
                            }

                            if (isFirstRun) {
                                // isFirstRun is cleared before the chained New load. That call
                                // therefore takes the else branch and hides the loading view,
                                // which stays visible between the two requests. The chained call
                                // also sets isReloading again.
                                isFirstRun = false

                                val offset = getNewOffsetMessageUseCase.execute(messageBoxModel.roomId).blockingGet()
                                getMessageList(offset, MessageDirectionValue.New)
                            } else {
                                view.hideLoadingView()
                            }
                        },
                        onError = { error ->
                            isReloading = false

                            view.hideLoadingView()
                            view.showError(error)
                        }
                )

        disposables.add(disposable)
    }

    // Returns -1 when the list is empty. Otherwise it returns the messageNo of the oldest message
    // shown, at index 0, which becomes the starting point for the next History page.
    private fun getHistoryOffset(): Int =
            when (view.isEmpty()) {
                true -> -1
                false -> view.getMessage(0).messageNo
            }

    private fun sendMessage(message: String) {
        // The send request also carries the current new-message offset, the page size and the New
        // direction. The messages in the response are appended as new ones.
        val param = MessageSendParam(messageBoxModel.roomId, message, messageBoxModel.partner,
                getNewOffsetMessageUseCase.execute(messageBoxModel.roomId).blockingGet(),
                context.resources.getInteger(R.integer.limit_message),
                MessageDirectionValue.New.ordinal)

        // The roomId from the response replaces the model's roomId. After the first send in a
        // room-less conversation, later loads and resumes therefore have a room to query.
        val disposable = sendMessageUseCase.execute(param)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showLoadingDialog() }
                .subscribeBy(
                        onSuccess = { messageListRootModel ->
                            view.hideLoadingDialog()

                            messageBoxModel.roomId = messageListRootModel.roomId
                            view.addMessageList(messageListRootModel.messageList)
                            view.showScrollLast()
                            view.setEditMessage(null)

                            if (messageListRootModel.conversation >= 5) {
                                EventTracker.send(context, "MessageScreen", "conversation_5")

                                // On every send that reaches 5 or more conversations, users who
                                // are not banned see the review dialog. Its title, message and
                                // button text come from remote config.
                                if (!getMyDataUseCase.execute(Unit).isBanned) {
                                    EventTracker.send(context, "MessageScreen", "show_review")

                                    view.showReviewDialog(getStringRemoteConfigUseCase.execute(RemoteConfigValue.ReviewTitle),
                                            getStringRemoteConfigUseCase.execute(RemoteConfigValue.ReviewMessage),
                                            getStringRemoteConfigUseCase.execute(RemoteConfigValue.ReviewButtonPositive))
                                }
                            }

                            if (isNotSend()) {
                                view.showGreetingTextView()
                            } else {
                                view.hideGreetingTextView()
                            }

                            EventTracker.send(context, "MessageScreen", "send_message", "length", message.length.toString())

                            Answers.getInstance().logCustom(CustomEvent("send_message")
                                    .putCustomAttribute("length", message.length))
                        },
                        onError = { error ->
                            view.hideLoadingDialog()
                            view.showError(error)
                        }
                )
        disposables.add(disposable)
    }

    private fun getProfile() {
        // On success the profile fills the toolbar, is converted into messageBoxModel, and then
        // goes through the same read-and-History-load steps as onCreate's else branch.
        val disposable = getProfileUseCase.execute(userNo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showLoadingView() }
                .subscribeBy(
                        onSuccess = { userModel ->
                            view.showProfile(userModel.iconUrl, userModel.name)

                            messageBoxModel = convertUserToMessageBoxUseCase.execute(userModel)

                            if (messageBoxModel.roomId.isNotEmpty()) {
                                readMessageUseCase.execute(messageBoxModel)
                            }

                            val offset = getHistoryOffsetMessageUseCase.execute(messageBoxModel.roomId).blockingGet()
                            getMessageList(offset, MessageDirectionValue.History)
                        },
                        onError = { error ->
                            retryCount++
                            if (retryCount >= MAX_RETRY_COUNT) {
                                // Only after the final allowed attempt fails is the loading view
                                // hidden and the error shown.
                                view.hideLoadingView()

                                view.showError(error)
                            } else {
                                // The retry starts at once with no delay, and each attempt adds
                                // its own disposable.
                                getProfile()
                            }
                        }
                )
        disposables.add(disposable)
    }

    // Remaining characters, counted in code points
    private fun getCount(text: String): Int {
        // For example, with an allowance of 140, "hi👋" has length 4 but 3 code points, so 137 is
        // returned. The result goes negative when the text is over the allowance, and
        // onClickSendButton rejects such text.
        var count = getMessageLengthUseCase.execute(Unit)

        count -= text.codePointCount(0, text.length)

        return count
    }

    // The rules view can only be closed after it has been shown for 5 seconds
    private fun canCloseMessageRules(): Boolean = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).minus(startMessageRulesTime) >= 5

    // True when nothing is listed or the last message is a Greeting. It drives whether the
    // greeting shortcuts are shown after loads and sends.
    private fun isNotSend(): Boolean = view.isEmpty() || view.getLastMessage().messageType == MessageTypeValue.Greeting
}
