/*
 * Loads the communities a user has joined into a grid, one page at a time, and passes lifecycle
 * and click events on from the view. onCreate sets up the view and requests offset 0, and
 * onScrollListBottom requests the next page with the adapter's item count as the offset. Both
 * paths go through getCommunityList. There, isReloading blocks overlapping loads and hasLoadMore
 * stops paging once a short page arrives. All subscriptions go into one CompositeDisposable, which
 * onDestroy disposes.
 */
package com.abc.kamacho.presentation.presenter.community

import android.content.Context
import android.os.Bundle

import com.abc.kamacho.R
import com.abc.kamacho.application.App
import com.abc.kamacho.data.entity.param.ProfileCommunityParam
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.domain.usecase.profile.GetCommunityJoinListUseCase
import com.abc.kamacho.presentation.view.view.CommunityJoinListView
import com.evernote.android.state.StateSaver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class CommunityJoinListPresenterImpl constructor(
        val context: Context,
        val view: CommunityJoinListView,
        val userNo: Int,
        private val getCommunityJoinListUseCase: GetCommunityJoinListUseCase)
    : CommunityJoinListPresenter {

    private var isReloading = false
    private var hasLoadMore = true
    private val disposables by lazy { CompositeDisposable() }

    override fun onCreate(savedInstanceState: Bundle?) {
        view.apply {
            initViews()
            initToolbar()
        }

        getCommunityList(0)
    }

    override fun onResume() {
        App.stopActivityTransitionTimer()
    }

    override fun onPause() {
        App.startActivityTransitionTimer()
    }

    override fun onDestroy() {
        disposables.dispose()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        outState?.let { StateSaver.saveInstanceState(this, it) }
    }

    override fun onClickCommunityItem(community: CommunityModel) {
        view.translateCommunityDetail(community.no)
    }

    override fun onScrollListBottom() {
        // The offset is the number of rows already shown, so with a page limit of 20 and 40 items
        // loaded, the next call asks for offset 40. The itemCount > 0 check means scrolling never
        // starts a load while the grid is empty.
        if (isReloading.not() && hasLoadMore && view.communityGridAdapter.itemCount > 0) {
            getCommunityList(view.communityGridAdapter.itemCount)
        }
    }

    private fun getCommunityList(offset: Int) {

        getCommunityJoinListUseCase
                .execute(ProfileCommunityParam(userNo, offset, context.resources.getInteger(R.integer.limit_community)))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // The flag is set at subscribe time, before any result, so a scroll event that
                    // arrives while this page is in flight is ignored.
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
                            if (it.size < context.resources.getInteger(R.integer.limit_community)) hasLoadMore = false
                            view.addCommunityList(it)
                        }
                )
                .addTo(disposables)
    }
}
