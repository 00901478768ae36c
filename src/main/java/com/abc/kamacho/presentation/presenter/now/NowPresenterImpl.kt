/*
 * Presents the "now" screen: the view reports lifecycle events and button clicks, and the
 * presenter asks use cases what to show and then tells the view what to display or where to go.
 * The rewarded-ad path runs in order. A user-list click may ask to start an ad. The start button
 * loads the ad. The load callbacks either show the ad or report failure. onRewarded records the
 * time and raises a flag, which the next onResume consumes. Greeting sends run off the main
 * thread, and their subscriptions are held until onDestroy.
 */
package com.abc.kamacho.presentation.presenter.now

import android.content.Context
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.view.View

import com.abc.kamacho.R
import com.abc.kamacho.data.entity.param.GreetingParam
import com.abc.kamacho.domain.event.TabChangeEvent
import com.abc.kamacho.domain.usecase.ad.SaveLastShownRewardedAdTimeUseCase
import com.abc.kamacho.domain.usecase.ad.ShouldShowRewardedAdUseCase
import com.abc.kamacho.domain.usecase.community.ShouldShowEmptyCommunityTutorialUseCase
import com.abc.kamacho.domain.usecase.greeting.SendGreetingUseCase
import com.abc.kamacho.domain.usecase.mydata.GetMyDataUseCase
import com.abc.kamacho.domain.usecase.setting.ShouldShowSleepViewUseCase
import com.abc.kamacho.domain.value.MainTabValue
import com.abc.kamacho.presentation.view.view.NowView
import com.abc.kamacho.util.EventTracker
import com.evernote.android.state.StateSaver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

class NowPresenterImpl(
    val context: Context,
    val view: NowView,
    val mainView: View,
    private val getMyDataUseCase: GetMyDataUseCase,
    private val sendGreetingUseCase: SendGreetingUseCase,
    private val shouldShowRewardedAdUseCase: ShouldShowRewardedAdUseCase,
    private val saveLastShownRewardedAdTimeUseCase: SaveLastShownRewardedAdTimeUseCase,
    private val shouldShowEmptyCommunityTutorialUseCase: ShouldShowEmptyCommunityTutorialUseCase,
    private val shouldShowSleepViewUseCase: ShouldShowSleepViewUseCase
) : NowPresenter {

    // Set once the reward is earned; the dialog is shown on the next resume
    private var completedReward = false

    /**
     * Holds in-flight greeting subscriptions; clear() disposes them but leaves the container
     * usable for later clicks.
     */
    private val disposables by lazy { CompositeDisposable() }

    override fun onCreate(savedInstanceState: Bundle?) {
        StateSaver.restoreInstanceState(this, savedInstanceState)
        view.initViews(mainView)
    }

    override fun onResume() {
        // Read again on every resume, so the comment shown follows changes made while the screen
        // was in the background.
        val myData = getMyDataUseCase.execute(Unit)
        view.showComment(myData.comment)
        // The flag is reset before the dialog is shown, so each earned reward produces exactly one
        // dialog.
        if (completedReward) {
            completedReward = false
            view.showRewardedDialog()
        }
        // Both branches are needed so the sleep view disappears again once the use case stops
        // asking for it.
        if (shouldShowSleepViewUseCase.execute(Unit)) {
            view.showSleepView()
        } else {
            view.hideSleepView()
        }
    }

    override fun onDestroy() {
        disposables.clear()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        // With no bundle to write into, nothing is saved.
        if (null == outState) return
        StateSaver.saveInstanceState(this, outState)
    }

    override fun onClickGreetingButton() {
        val single = sendGreetingUseCase
            .execute(GreetingParam(0, 0))
        // Work is subscribed on a new thread, and results are observed on the main thread so the
        // Snackbar and view calls run on the UI thread.
        val disposable = single
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    view.showError(it)
                },
                onSuccess = {
                    Snackbar.make(view.getMainView(), R.string.now_toast_greeting_done, Snackbar.LENGTH_SHORT).show()
                    if (shouldShowEmptyCommunityTutorialUseCase.execute(Unit)) {
                        view.showEmptyCommunityTutorialDialog()
                    }
                }
            )
        // Registered so that onDestroy disposes a pending send and its callbacks cannot reach a
        // destroyed view.
        disposables.add(disposable)
    }

    override fun onClickCommentButton() {
        EventTracker.send(context, "NowScreen", "translate", "screen", "comment")
        view.translateEditComment()
    }
    override fun onClickUserListButton() {
        // When an ad is required, navigation waits for the reward flow; otherwise the screen
        // change is tracked and performed at once.
        if (shouldShowRewardedAdUseCase.execute(Unit)) {
            view.showStartRewardedDialog()
        } else {
            EventTracker.send(context, "NowScreen", "translate", "screen", "userlist")
            view.translateUserList()
        }
    }

    /**
     * The loading view stays visible until onLoadedRewardedAd or onFailedLoadRewardedAd hides it.
     */
    override fun onClickStartRewardButton() {
        view.showLoadingView()
        view.loadRewardedAd()
    }

    /**
     * Uses the same tracking event and navigation as the direct path in onClickUserListButton.
     */
    override fun onClickRewardedButton() {
        EventTracker.send(context, "NowScreen", "translate", "screen", "userlist")
        view.translateUserList()
    }

    override fun onClickEmptyCommunityTutorialButton() {
        // Only posts the event on the default bus; the tab switch itself is left to whichever
        // subscriber receives it.
        EventBus.getDefault().post(TabChangeEvent(MainTabValue.Community))
    }

    override fun onLoadedRewardedAd() {
        view.hideLoadingView()
        view.showRewardedAd()
    }

    override fun onFailedLoadRewardedAd() {
        view.hideLoadingView()
        Snackbar.make(view.getMainView(), R.string.toast_failed_load_rewarded_ad, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Saves epoch seconds, truncated: 1,500,000,000,999 ms is stored as 1,500,000,000. No UI is
     * touched here; the dialog waits for onResume.
     */
    override fun onRewarded() {
        val now = System.currentTimeMillis()
        saveLastShownRewardedAdTimeUseCase.execute(TimeUnit.MILLISECONDS.toSeconds(now))
        completedReward = true
    }
}
