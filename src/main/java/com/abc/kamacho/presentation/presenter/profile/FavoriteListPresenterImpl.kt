/*
 * Drives a favorites-list screen. onCreate sets up the view and loads the first page at offset 0,
 * and onScrollListBottom requests later pages. Loads and removals run on a new thread and report
 * back on the main thread. Every subscription goes into one CompositeDisposable, which onDestroy
 * disposes. A long press remembers the user, so a later remove confirmation knows whom to delete.
 */
package com.abc.kamacho.presentation.presenter.profile

import android.content.Context
import android.os.Bundle

import com.abc.kamacho.R
import com.abc.kamacho.data.entity.param.FavoriteListParam
import com.abc.kamacho.data.entity.param.FavoriteParam
import com.abc.kamacho.domain.model.profile.FavoriteUserModel
import com.abc.kamacho.domain.usecase.profile.GetFavoriteListUseCase
import com.abc.kamacho.domain.usecase.profile.RemoveFavoriteUseCase
import com.abc.kamacho.presentation.view.view.FavoriteListView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * 유저 프로필의 좋아요 목록 전환을 구현합니다.
 */
class FavoriteListPresenterImpl(
    val context: Context,
    val view: FavoriteListView,
    private val getFavoriteListUseCase: GetFavoriteListUseCase,
    private val removeFavoriteUseCase: RemoveFavoriteUseCase
) : FavoriteListPresenter {

    /**
     * Once onDestroy has disposed this, any subscription added later is disposed at once instead
     * of running.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Set by a long press and read by onClickFavoriteRemoveButton; while it is null, the remove
     * button does nothing.
     */
    var selectedUser: FavoriteUserModel? = null

    /**
     * True from subscription until the page request succeeds or fails, so scroll events in between
     * start no second request.
     */
    private var isReloading: Boolean = false
    /**
     * Stays false once a short page arrives. For example, with a limit of 20, a page of 12 users
     * ends paging.
     */
    private var hasLoadMore: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        view.initViews()
        view.initToolbar()
        view.showLoadingView()

        getUserList(0)
    }

    override fun onDestroy() {
        disposables.dispose()
    }

    override fun onClickUserItem(user: FavoriteUserModel) {
        view.translateProfile(user.userNo)
    }

    override fun onLongClickUserItem(user: FavoriteUserModel) {
        selectedUser = user
        view.showRemoveFavoriteDialog(user.name)
    }

    override fun onClickFavoriteRemoveButton() {

        selectedUser?.let {

            // Inside onComplete, `it` still refers to the user captured by let, because the
            // completion callback takes no argument. That user is what removeUser drops from the
            // list.
            val disposable = removeFavoriteUseCase.execute(FavoriteParam(it.userNo))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showLoadingDialog() }
                .subscribeBy(
                    onError = {
                        view.hideLoadingDialog()
                        view.showError(it)
                    },
                    onComplete = {
                        view.hideLoadingDialog()
                        view.removeUser(it)
                    }
                )

            disposables.add(disposable)
        }
    }

    override fun onScrollListBottom(offset: Int) {
        if (!isReloading && hasLoadMore) {
            getUserList(offset)
        }
    }

    private fun getUserList(offset: Int) {

        val param = FavoriteListParam(offset, context.resources.getInteger(R.integer.limit_user))

        val disposable = getFavoriteListUseCase.execute(param)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                isReloading = true
                view.showLoadingView()
            }.subscribeBy(
                onError = {
                    view.hideLoadingView()
                    isReloading = false

                    view.showError(it)
                },
                onSuccess = {
                    view.hideLoadingView()
                    isReloading = false

                    // A page smaller than the limit means there is nothing more to load
                    if (it.size < context.resources.getInteger(R.integer.limit_user)) {
                        hasLoadMore = false
                    }

                    view.addUserList(it)
                }
            )

        disposables.add(disposable)
    }
}
