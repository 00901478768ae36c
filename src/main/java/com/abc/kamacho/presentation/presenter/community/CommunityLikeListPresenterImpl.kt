/*
 * Shows one community message and the users who liked it. onCreate loads the message first. When
 * it arrives, it is shown as a header and onRefresh fetches the first page of users, and
 * onScrollListBottom fetches later pages. Both paths go through getUserList, where a refresh
 * replaces the list and a bottom scroll appends to it. isReloading prevents two user requests at
 * once, and hasLoadMore stops paging after a page shorter than the configured limit. Requests run
 * off the main thread and report back on it, and onDestroy disposes them.
 */
package com.abc.kamacho.presentation.presenter.community

import android.content.Context
import android.os.Bundle
import android.os.Handler

import com.abc.kamacho.R
import com.abc.kamacho.data.entity.param.CommunityLikeListParam
import com.abc.kamacho.domain.model.community.CommunityLikeUserModel
import com.abc.kamacho.domain.model.community.CommunityMessageModel
import com.abc.kamacho.domain.usecase.community.GetCommunityLikeListUseCase
import com.abc.kamacho.domain.usecase.community.GetCommunityMessageUseCase
import com.abc.kamacho.presentation.view.view.CommunityLikeListView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class CommunityLikeListPresenterImpl constructor(
        private val context: Context,
        private val view: CommunityLikeListView,
        private val messageNo: Int,
        private val getCommunityMessageUseCase: GetCommunityMessageUseCase,
        private val getCommunityLikeListUseCase: GetCommunityLikeListUseCase
) : CommunityLikeListPresenter {

    private var isReloading = false
    private var hasLoadMore = true
    private val disposables by lazy { CompositeDisposable() }
    private val handler = Handler()
    private var communityMessageModel: CommunityMessageModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        view.apply {
            initViews()
            initToolbar()
            showLoadingView()
        }

        getCommunityMessage()
    }

    override fun onDestroy() {
        disposables.dispose()
    }

    override fun onClickUserItem(user: CommunityLikeUserModel) {
        view.translateProfile(user.userNo)
    }

    override fun onClickHeaderItem(message: CommunityMessageModel) {
        view.translateThread(message.communityNo, message.parent)
    }

    override fun onRefresh() {
        // The flag is set here as well as in doOnSubscribe, so a second refresh made before the
        // request subscribes is turned away. The else branch hides the loading view so it does not
        // stay up when the refresh is skipped.
        if (isReloading.not()) {
            isReloading = true
            getUserList(getNewOffset(), true)
        } else view.hideLoadingView()
    }

    override fun onScrollListBottom() {
        if (isReloading.not() && hasLoadMore) {
            getUserList(getHistoryOffset(), false)
        }
    }

    /**
     * The like list is requested only after this message load succeeds, so on error the screen
     * shows the error and no users are loaded.
     */
    private fun getCommunityMessage() {

        getCommunityMessageUseCase
                .execute(messageNo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showLoadingView() }
                .subscribeBy(
                        onError = {
                            view.hideLoadingView()
                            view.showError(it)
                        },
                        onSuccess = {
                            communityMessageModel = it
                            view.updateCommunityMessage(it)
                            onRefresh()
                        }
                )
                .addTo(disposables)
    }

    private fun getUserList(offset: Int, refresh: Boolean) {

        getCommunityLikeListUseCase
                .execute(CommunityLikeListParam(messageNo, offset, context.resources.getInteger(R.integer.limit_user)))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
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
                            when(refresh) {
                                true -> {
                                    // A refresh sets hasLoadMore either way, so a full page turns
                                    // paging back on after an earlier short page turned it off.
                                    // For example, with a limit of 20, 20 users gives true and 12
                                    // gives false.
                                    hasLoadMore = it.size >= context.resources.getInteger(R.integer.limit_user)
                                    view.refreshUserList(it)
                                }
                                false -> {
                                    // Appending can only clear the flag. Only a refresh can set it
                                    // again.
                                    if(it.size < context.resources.getInteger(R.integer.limit_user)) {
                                        hasLoadMore = false
                                    }
                                    view.addUserList(it)
                                }
                            }
                        }
                )
                .addTo(disposables)
    }


    /**
     * Pages by the no value of the last user shown, not by a count. When the list is empty it uses
     * -1, the same value a refresh sends.
     */
    private fun getHistoryOffset(): Int {
        return when(view.isEmpty()) {
            true -> -1
            false -> view.getLastUser().no
        }
    }

    private fun getNewOffset(): Int {
        return -1
    }
}
