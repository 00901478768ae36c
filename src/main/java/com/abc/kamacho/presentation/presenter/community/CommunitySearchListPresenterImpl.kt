/*
 * Loads communities matching a fixed search word and hands them to CommunitySearchListView.
 * onCreate prepares the view, shows the word as the title and starts one load. The use case runs
 * on a new thread and its result returns on the main thread. Each subscription is kept in a
 * CompositeDisposable that onDestroy disposes, so loads end with the screen.
 */
package com.abc.kamacho.presentation.presenter.community

import android.content.Context
import android.os.Bundle

import com.abc.kamacho.R
import com.abc.kamacho.application.App
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.domain.usecase.community.GetCommunitySearchListUseCase
import com.abc.kamacho.presentation.view.view.CommunitySearchListView
import com.evernote.android.state.StateSaver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class CommunitySearchListPresenterImpl(val context: Context,
                                       val view: CommunitySearchListView,
                                       val word: String,
                                       private val getCommunitySearchListUseCase: GetCommunitySearchListUseCase) : CommunitySearchListPresenter {

    /* variable ------------------------------------------------------------------------------------------------------ */
    private val disposables by lazy { CompositeDisposable() }
    /**
     * Set to true at subscription and back to false on success or error, so it is true only while
     * a load is in flight.
     */
    private var isReloading: Boolean = false
    /**
     * Starts true and becomes false after a short page arrives; no code here sets it back to true.
     */
    private var hasLoadMore: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        view.initViews()
        view.initToolbar()
        view.showTitle(word)
        getCommunityList(0)
    }

    override fun onResume() {
        // Paired with startActivityTransitionTimer in onPause, so the timer is stopped whenever
        // this screen is in the foreground.
        App.stopActivityTransitionTimer()
    }

    override fun onPause() {
        App.startActivityTransitionTimer()
    }

    override fun onDestroy() {
        // Disposing stops delivery of any pending result, so a late success or error never reaches
        // a destroyed view.
        disposables.dispose()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        outState?.let {
            // Nothing is saved when the bundle is null.
            StateSaver.saveInstanceState(this, outState)
        }
    }

    override fun onClickCommunityItem(community: CommunityModel) {
        view.translateCommunityDetail(community.no)
    }

    private fun getCommunityList(offset: Int) {
        val disposable = getCommunitySearchListUseCase
            .execute(word)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // This runs when subscribeBy is called, so the loading view appears before the
                // search result arrives.
                isReloading = true
                view.showLoadingView()
            }
            .subscribeBy(
                onError = {
                    view.hideLoadingView()
                    isReloading = false
                    view.showError(it)
                },
                onSuccess = {
                    view.hideLoadingView()
                    isReloading = false
                    // fewer results than one page means there is nothing more to load
                    if (it.size < context.resources.getInteger(R.integer.limit_community)) {
                        // For example, with a page size of 20, a result of 12 items clears the
                        // flag, while exactly 20 items leaves it set.
                        hasLoadMore = false
                    }
                    view.addCommunityList(it)
                }
            )
        disposables.add(disposable)
    }

    override fun onScrollListBottom() {

    }
}
