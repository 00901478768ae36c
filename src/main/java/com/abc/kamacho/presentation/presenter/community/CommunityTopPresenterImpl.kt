/*
 * Drives the community top screen: it restores saved state, shows the categories, shows a create
 * button only for users who are not banned, and reloads the community list on every resume.
 * Creating a community is gated by a first-day check, canCreateCommunityUseCase and an optional
 * rewarded ad. The ad flow spans several callbacks: onClickStartRewardButton asks the view to
 * load, onLoadedRewardedAd shows it, onRewarded records the time and sets completedReward, and the
 * next onResume shows the reward dialog. List loading runs on a new thread, and its subscription
 * is kept in disposables, which onDestroy clears.
 */
package com.abc.kamacho.presentation.presenter.community

import android.content.Context
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.view.View

import com.abc.kamacho.R
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.domain.model.community.CommunityTopListModel
import com.abc.kamacho.domain.usecase.ad.SaveLastShownRewardedAdTimeUseCase
import com.abc.kamacho.domain.usecase.ad.ShouldShowRewardedAdUseCase
import com.abc.kamacho.domain.usecase.community.CanCreateCommunityUseCase
import com.abc.kamacho.domain.usecase.community.FinishEmptyCommunityTutorialUseCase
import com.abc.kamacho.domain.usecase.community.GetCommunityTopListUseCase
import com.abc.kamacho.domain.usecase.community.ShouldShowEmptyCommunityTutorialUseCase
import com.abc.kamacho.domain.usecase.mydata.GetMyDataUseCase
import com.abc.kamacho.presentation.view.view.CommunityTopView
import com.evernote.android.state.StateSaver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class CommunityTopPresenterImpl(
        val context: Context,
        val view: CommunityTopView,
        val mainView: View,
        private val getCommunityTopListUseCase: GetCommunityTopListUseCase,
        private val canCreateCommunityUseCase: CanCreateCommunityUseCase,
        private val shouldShowRewardedAdUseCase: ShouldShowRewardedAdUseCase,
        private val saveLastShownRewardedAdTimeUseCase: SaveLastShownRewardedAdTimeUseCase,
        private val getMyDataUseCase: GetMyDataUseCase,
        private val shouldShowEmptyCommunityTutorialUseCase: ShouldShowEmptyCommunityTutorialUseCase,
        private val finishEmptyCommunityTutorialUseCase: FinishEmptyCommunityTutorialUseCase
) : CommunityTopPresenter {

    override var communityTopList = CommunityTopListModel()
    /**
     * Set by onRewarded and cleared in the next onResume, so the rewarded dialog shows once per
     * reward.
     */
    private var completedReward = false
    private val disposables by lazy { CompositeDisposable() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restores saved fields before the views are built; a null bundle is passed straight to
        // StateSaver.
        StateSaver.restoreInstanceState(this, savedInstanceState)
        this.view.initViews(mainView)
        this.view.showCategoryList()
        val myData = getMyDataUseCase.execute(Unit)
        if (!myData.isBanned) {
            view.showCreateButton()
        }
    }

    override fun onResume() {
        // Runs on every resume, including the first one after onCreate, so the list is fetched
        // again each time the screen returns.
        getCommunityList()
        if(completedReward){
            completedReward = false
            this.view.showRewardedDialog()
        }
    }

    override fun onDestroy() {
        disposables.clear()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        if (outState != null) {
            StateSaver.saveInstanceState(this, outState)
        }
    }

    override fun onSearchTextChanged(s: CharSequence, count: Int) {
        // Shows how many code points remain, not how many were typed.
        view.showSearchCount(getCount(s.toString()))
    }

    override fun onClickSearchButton(word: String) {
        // Empty or too-long words end silently, with no message to the user.
        if (word.isEmpty()) return
        // The limit here is in code points, matching the count shown.
        if (word.codePointCount(0, word.length) > context.resources.getInteger(R.integer.length_search)) return
        view.translateCommunitySearch(word)
    }

    override fun onClickCreateButton() {
        val myData = getMyDataUseCase.execute(Unit)
        val isFirstDay = myData.entryTime.isFirstDay
        // Checked first, so a first-day user sees this dialog even when canCreateCommunityUseCase
        // would allow creation.
        if (isFirstDay)
            view.showCanNotCreateDialogFirstday()
        else if(canCreateCommunityUseCase.execute(Unit)){
            // The ad is only offered when creation is allowed; otherwise the create screen opens
            // directly.
            val shouldShow = shouldShowRewardedAdUseCase.execute(Unit)
            if(shouldShow)
                view.showStartRewardedDialog()
            else
                view.translateCommunityCreate()
        }else
            view.showCanNotCreateDelayDialog()
    }

    override fun onClickStartRewardButton() {
        view.showLoadingView()
        view.loadRewardedAd()
    }

    override fun onClickRewardedButton() {
        view.translateCommunityCreate()
    }

    override fun onClickTutorialAddButton() {
        // the tutorial always opens the fixed community number 22
        view.translateCommunityDetail(22)
    }

    override fun onClickCommunityItem(community: CommunityModel) {
        view.translateCommunityDetail(community.no)
    }

    override fun onClickCategoryItem(position: Int) {
        view.translateCommunityList(position)
    }

    override fun onLoadedRewardedAd() {
        view.hideLoadingView()
        view.showRewardedAd()
    }

    override fun onFailedLoadRewardedAd() {
        view.hideLoadingView()
        // Hides the loading view before the message, so a failed load does not leave the spinner
        // on screen.
        Snackbar.make(view.mainView, R.string.toast_failed_load_rewarded_ad, Snackbar.LENGTH_SHORT).show()
    }

    override fun onRewarded() {
        // Stored in whole seconds; for example, 5,999 ms truncates to 5.
        val now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        saveLastShownRewardedAdTimeUseCase.execute(now)
        completedReward = true
    }

    private fun getCommunityList() {
        // Results are delivered on the main thread, so view calls in the callbacks touch the UI
        // safely.
        getCommunityTopListUseCase.execute(Unit)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            view.showError(it)
                        },
                        onSuccess = {
                            view.updateRecyclerView(it)
                            val shouldShow = shouldShowEmptyCommunityTutorialUseCase.execute(Unit)
                            if (shouldShow) {
                                // The tutorial is marked finished before its dialog appears, after
                                // the list has been updated.
                                finishEmptyCommunityTutorialUseCase.execute(Unit)
                                view.showEmptyCommunityTutorialDialog()
                            }
                        }
                )
                .apply { disposables.add(this) }
    }

    private fun getCount(text: String): Int {
        // Example: with a length_search of 20, the text "ab😀" has 3 code points but 4 UTF-16
        // chars, giving 17; text over the limit gives a negative count.
        return context.resources.getInteger(R.integer.length_search) - text.codePointCount(0, text.length)
    }
}
