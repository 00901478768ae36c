/*
 * Drives a greeting user list: it loads pages of users through a use case on a new thread and
 * hands each result to the view on the main thread, and sending a greeting reloads the list from
 * offset 0 and starts a progress timer. The shared isReloading flag gates refreshes, scroll loads
 * and greetings, and offset holds the next page start that each response returns. onCreate must
 * run first, because it sets up the views and starts the first load. onDestroy clears
 * subscriptions, cancels the timer and drops queued handler posts.
 */
package com.abc.kamacho.presentation.presenter.now

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import com.abc.kamacho.R
import com.abc.kamacho.application.NativeAdManager
import com.abc.kamacho.data.entity.param.GreetingListParam
import com.abc.kamacho.data.entity.param.GreetingParam
import com.abc.kamacho.domain.event.TabChangeEvent
import com.abc.kamacho.domain.model.mydata.MyDataModel
import com.abc.kamacho.domain.model.profile.GreetingUserModel
import com.abc.kamacho.domain.usecase.community.ShouldShowEmptyCommunityTutorialUseCase
import com.abc.kamacho.domain.usecase.greeting.GetGreetingListUseCase
import com.abc.kamacho.domain.usecase.greeting.SendGreetingUseCase
import com.abc.kamacho.domain.usecase.mydata.GetMyDataUseCase
import com.abc.kamacho.domain.value.MainTabValue
import com.abc.kamacho.presentation.view.view.GreetingListView
import com.abc.kamacho.util.EventTracker
import com.abc.nativeadmediation.AdLoadListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus

class GreetingListPresenterImpl(
    val context: Context,
    val view: GreetingListView,
    val mainView: View,
    private val getMyDataUseCase: GetMyDataUseCase,
    private val sendGreetingUseCase: SendGreetingUseCase,
    private val getGreetingListUseCase: GetGreetingListUseCase,
    private val shouldShowEmptyCommunityTutorialUseCase: ShouldShowEmptyCommunityTutorialUseCase
) : GreetingListPresenter {

    /**
     * Holds every list and greeting subscription, so that onDestroy can clear them all and stop
     * results from reaching a destroyed view.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * The next scroll page starts here; it is overwritten with model.offset from each successful
     * list or greeting response, not counted locally.
     */
    private var offset: Int = 0
    /**
     * Set before the loading view shows and reset on both success and error, so a failed request
     * never blocks later refreshes.
     */
    private var isReloading: Boolean = false
    /**
     * Handler() binds to the creating thread's looper; timer ticks are posted through it so the
     * view updates run on that thread.
     */
    private val handler = Handler()
    private var greetingTimer: Timer? = null
    private lateinit var greetingTimerTask: GreetingTimerTask
    /**
     * Counts timer ticks from 0 up to 500 and is passed to the view as greeting progress.
     */
    private var greetingTime: Int = 0
    /**
     * Set from each response: false when the returned user list is empty. While false, scroll
     * loads are ignored; a greeting still sends, as it reloads from offset 0.
     */
    private var hasLoadMore = true

    override fun onCreate(savedInstanceState: Bundle?) {
        view.initViews(mainView)
        // initViews must come first, because onRefresh immediately shows the loading view.
        onRefresh()
    }

    override fun onResume() {
        view.updateMyData(getMyDataUseCase.execute(Unit))
    }

    override fun onSaveInstanceState(outState: Bundle?) {
    }

    override fun onDestroy() {
        disposables.clear()
        isReloading = false
        greetingTimer?.cancel()
        greetingTimer = null
        // Drops tick posts that were already queued before the timer was cancelled, so none of
        // them touch the view after destroy.
        handler.removeCallbacksAndMessages(null)
    }

    override val myData: MyDataModel get() = getMyDataUseCase.execute(Unit)

    override fun onClickEditComment() {
        view.translateEditComment()
    }

    override fun onClickGreeting() {
        if (!isReloading) {
            // Offset 0, so the greeting response replaces the whole list instead of appending to
            // it.
            sendGreeting(0)
        }
    }

    override fun onClickUserItem(user: GreetingUserModel) {
        EventTracker.send(context, "GreetingListScreen", "translate", "screen", "message")
        view.translateMessage(user.userNo)
    }

    override fun onClickUserItemIcon(user: GreetingUserModel) {
        EventTracker.send(context, "GreetingListScreen", "translate", "screen", "profile")
        view.translateProfile(user.userNo)
    }

    override fun onClickEmptyCommunityTutorialButton() {
        EventBus.getDefault().post(TabChangeEvent(MainTabValue.Community))
    }

    override fun onRefresh() {
        // While a load runs, a refresh only hides the loading view rather than starting a second
        // request. The ad listener ignores all callbacks.
        if (!isReloading) {
            isReloading = true
            view.showLoadingView()
            getUserList(0, true)
            NativeAdManager.initialize(context, NativeAdManager.NativeAdPosition.GreetingList,
                object : AdLoadListener {
                    override fun onLoaded() {}

                    override fun onFailed() {}

                    override fun onClicked() {}
                }
            )
        } else {
            view.hideLoadingView()
        }
    }

    override fun onScrollListBottom() {
        // An empty page stops scroll loads until a refresh or greeting returns users again.
        if (!isReloading && hasLoadMore) {
            getUserList(offset, false)
        }
    }

    /**
     * The page size comes from the limit_user resource. With refresh true the list is replaced,
     * and otherwise it is appended and tracked as loadMore.
     */
    private fun getUserList(offset: Int, refresh: Boolean) {
        disposables.add(
            getGreetingListUseCase.execute(GreetingListParam(offset, context.resources.getInteger(R.integer.limit_user)))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    isReloading = true
                    view.showLoadingView()
                }
                .subscribeBy(
                    onSuccess = { model ->
                        view.hideLoadingView()
                        isReloading = false
                        this.offset = model.offset
                        if (refresh) {
                            // A response with 0 users sets this to false even on refresh, which
                            // disables scrolling until a later non-empty response.
                            hasLoadMore = (model.userList.size) > 0
                            view.refreshUserList(model.userList)
                        } else {
                            hasLoadMore = (model.userList.size) > 0
                            view.addUserList(model.userList)
                            EventTracker.send(context, "GreetingListScreen", "loadMore")
                        }
                    },
                    onError = {
                        view.hideLoadingView()
                        isReloading = false
                        view.showError(it)
                    }
                )
        )
    }

    /**
     * The response replaces the list, restarts the progress timer and, if the tutorial use case
     * returns true, shows the empty-community dialog.
     */
    private fun sendGreeting(offset: Int) {
        disposables.add(
            sendGreetingUseCase.execute(GreetingParam(offset, context.resources.getInteger(R.integer.limit_user)))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    isReloading = true
                    view.showLoadingView()
                }
                .subscribeBy(
                    onSuccess = { model ->
                        view.hideLoadingView()
                        isReloading = false
                        hasLoadMore = (model.userList.size) > 0
                        this.offset = model.offset
                        view.refreshUserList(model.userList)
                        startGreetingTimer()

                        if (shouldShowEmptyCommunityTutorialUseCase.execute(Unit)) {
                            view.showEmptyCommunityTutorialDialog()
                        }

                        EventTracker.send(context, "GreetingListScreen", "send_greeting")
                    },
                    onError = {
                        view.hideLoadingView()
                        isReloading = false
                        view.showError(it)
                    }
                )
        )
    }

    private fun startGreetingTimer() {
        // Cancels any running timer first, so two timers never increment greetingTime together.
        if(greetingTimer != null) {
            greetingTimer?.cancel()
            greetingTimer = null
        }
        greetingTime = 0
        greetingTimer = Timer()
        greetingTimerTask = GreetingTimerTask()
        // Runs with no delay and a 10 ms period, so 500 ticks take about 5 seconds.
        greetingTimer?.schedule(greetingTimerTask, 0, 10)
    }

    // Ticks every 10 ms on the main thread, reporting progress until 500 ticks, then stops the timer.
    inner class GreetingTimerTask: TimerTask() {
        /**
         * Runs on the Timer's thread; posting to the handler moves the state change and the view
         * call onto the handler's thread.
         */
        override fun run() {
            handler.post {
                // Posts that were queued after the timer was cleared do not advance the count.
                if(greetingTimer != null) {
                    greetingTime++
                }
                // On the 500th tick the count resets to 0 before the view call, so the final
                // progress reported is 0, not 500.
                if(greetingTime >= 500) {
                    greetingTime = 0
                    greetingTimer?.cancel()
                    greetingTimer = null
                }
                view.updateGreetingProgress(greetingTime)
            }
        }
    }
}
