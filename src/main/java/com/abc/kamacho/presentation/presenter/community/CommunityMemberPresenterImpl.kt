/*
 * Drives a paged member list for one community. The community is a @State field, so StateSaver
 * saves it in onSaveInstanceState and restores it at the start of onCreate. After that, the view
 * is set up and shown, and the first page loads at offset 0. Later pages load from
 * onScrollListBottom at the offset the view passes in. The isReloading and hasLoadMore flags block
 * overlapping requests and stop paging after a short page, and all subscriptions are disposed in
 * onDestroy.
 */
package com.abc.kamacho.presentation.presenter.community

import android.content.Context
import android.os.Bundle

import com.abc.kamacho.R
import com.abc.kamacho.application.App
import com.abc.kamacho.data.entity.param.CommunityMemberParam
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.domain.model.community.CommunityUserModel
import com.abc.kamacho.domain.usecase.community.GetCommunityMemberListUseCase
import com.abc.kamacho.presentation.view.view.CommunityMemberView
import com.evernote.android.state.State
import com.evernote.android.state.StateSaver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class CommunityMemberPresenterImpl(val context: Context,
                                   val view: CommunityMemberView,
                                   @State var community: CommunityModel,
                                   private val getCommunityMemberListUseCase: GetCommunityMemberListUseCase
) : CommunityMemberPresenter {

    /**
     * Holds every member request so onDestroy can cancel requests still running.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * True from subscription until success or error; keeps scroll events from starting a parallel
     * request.
     */
    private var isReloading = false
    private var hasLoadMore = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before showCommunity and getUserList, so both use the restored community instead of
        // the one passed to the constructor.
        StateSaver.restoreInstanceState(this, savedInstanceState)

        view.initViews()
        view.initToolbar()
        view.showCommunity(community)

        getUserList(0)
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

    override fun onClickUserItem(user: CommunityUserModel) {
        view.translateProfile(user.userNo)
    }

    override fun onScrollListBottom(offset: Int) {
        // Unlike the community list presenter, this does not check the item count; the caller's
        // offset is used as given.
        if (isReloading || !hasLoadMore) return

        getUserList(offset)
    }

    private fun getUserList(offset: Int) {
        // Requests limit_user members of the community identified by community.no, starting at the
        // given offset.
        val param = CommunityMemberParam(community.no, offset, context.resources.getInteger(R.integer.limit_user))

        val disposable = getCommunityMemberListUseCase.execute(param)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Set on the subscribing thread before getUserList returns, so a scroll event
                    // that follows right away is ignored.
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
                            if (it.size < context.resources.getInteger(R.integer.limit_user)) {
                                // With a limit of 30, a page of 18 members ends paging. An exactly
                                // full page allows one more request, which may come back empty.
                                hasLoadMore = false
                            }
                            view.addUserList(it)
                        })

        // The subscription is kept only so that onDestroy can cancel it.
        disposables.add(disposable)
    }
}
