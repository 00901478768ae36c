/*
 * Drives a paged list of communities for one category. onCreate prepares the view, shows the
 * category's title and loads the first page at offset 0. onScrollListBottom then asks for the next
 * page, using the adapter's current item count as the offset. Two flags are shared between the
 * scroll handler and the load callbacks: isReloading blocks overlapping requests, and hasLoadMore
 * stops paging once a short page arrives. Every request's subscription goes into disposables,
 * which onDestroy disposes.
 */
package com.abc.kamacho.presentation.presenter.community

import android.content.Context
import android.os.Bundle

import com.abc.kamacho.R
import com.abc.kamacho.application.App
import com.abc.kamacho.data.entity.param.CommunityListParam
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.domain.usecase.community.GetCommunityListUseCase
import com.abc.kamacho.domain.value.CommunityCategoryValue
import com.abc.kamacho.presentation.view.view.CommunityListView
import com.evernote.android.state.StateSaver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class CommunityListPresenterImpl(val context: Context,
                                        val view: CommunityListView,
                                        val category: Int,
                                        private val getCommunityListUseCase: GetCommunityListUseCase
) : CommunityListPresenter {

    /**
     * Created on first use and holds every page request, so onDestroy can cancel any request still
     * running; with RxJava, a disposable added after dispose() is disposed at once.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * True from subscription until success or error; stops a second page request from starting
     * while one is still running.
     */
    private var isReloading = false
    /**
     * Cleared by the first page that is shorter than limit_community and never set back to true
     * here, so paging ends for this presenter's lifetime.
     */
    private var hasLoadMore = true

    override fun onCreate(savedInstanceState: Bundle?) {
        view.initViews()
        view.initToolbar()
        view.showTitle(CommunityCategoryValue.fromValue(category).value)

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
        if (outState != null) {
            StateSaver.saveInstanceState(this, outState)
        }
    }

    override fun onClickCommunityItem(community: CommunityModel) {
        view.translateCommunityDetail(community.no)
    }

    override fun onScrollListBottom() {
        // An item count of 0 means nothing has been shown yet, so scroll-driven loading waits for
        // the first page from onCreate.
        if (isReloading || !hasLoadMore || view.communityGridAdapter.itemCount <= 0) return

        // The offset is the number of items already shown; for example, with 40 items loaded, the
        // next request starts at 40.
        getCommunityList(view.communityGridAdapter.itemCount)
    }

    private fun getCommunityList(offset: Int) {
        val param = CommunityListParam(category, offset,
                context.resources.getInteger(R.integer.limit_community))

        val disposable = getCommunityListUseCase.execute(param)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // doOnSubscribe runs on the thread that calls subscribeBy, so the flag is set
                    // before getCommunityList returns and the next scroll event sees it.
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
                            if (it.size < context.resources.getInteger(R.integer.limit_community)) {
                                // With a limit of 20, a page of 12 ends paging. A full page of 20
                                // keeps it on, so one more request may come back empty and only
                                // then end paging.
                                hasLoadMore = false
                            }
                            view.addCommunityList(it)
                        })

        disposables.add(disposable)
    }
}
