/*
 * Drives a paged user list screen: onCreate sets up the view and calls onRefresh, which first
 * initializes native ads for the user list position and then posts a fetch of the first page
 * whether the ads load or fail. Each page request runs on a new thread and delivers its result on
 * the main thread. The shared isReloading flag keeps refreshes and scroll-triggered loads from
 * starting while a load is pending. hasLoadMore is reset by each refresh and only cleared by later
 * pages. All subscriptions are disposed in onDestroy.
 */
package com.abc.kamacho.presentation.presenter.profile

import android.content.Context
import android.os.Bundle
import android.os.Handler

import com.abc.kamacho.R
import com.abc.kamacho.application.NativeAdManager
import com.abc.kamacho.data.entity.param.ProfileListParam
import com.abc.kamacho.domain.model.profile.ListUserModel
import com.abc.kamacho.domain.usecase.profile.GetUserListUseCase
import com.abc.kamacho.presentation.view.view.UserListView
import com.abc.nativeadmediation.AdLoadListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class UserListPresenterImpl(val context: Context, val view: UserListView,
                            private val getUserListUseCase: GetUserListUseCase) : UserListPresenter {
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Set before ad initialization starts, so a second refresh is ignored even before the page
     * request is subscribed.
     */
    private var isReloading = false
    /**
     * Handler() with no argument binds to the looper of the thread that constructs the presenter,
     * so the posted fetches run there.
     */
    val handler = Handler()
    private var hasLoadMore = true

    override fun onCreate(savedInstanceState: Bundle?) {
        view.initViews()
        view.initToolbar()
        view.showLoadingView()
        onRefresh()
    }

    override fun onDestroy() {
        disposables.dispose()
    }

    override fun onClickUserItem(user: ListUserModel) {
        view.translateProfile(user.userNo)
    }

    override fun onRefresh() {
        if(!isReloading) {
            isReloading = true
            NativeAdManager.initialize(context, NativeAdManager.NativeAdPosition.UserList, object: AdLoadListener {
                override fun onLoaded() {
                    // Ads are only a precondition for timing; the first page is fetched on load
                    // and on failure alike.
                    handler.post{
                        getUserList(0, true)
                    }
                }

                override fun onFailed() {
                    handler.post{
                        getUserList(0, true)
                    }
                }

                override fun onClicked() {

                }
            })
        } else {
            // A refresh gesture during a pending load only dismisses the indicator; the running
            // load still delivers its result.
            view.hideLoadingView()
        }
    }

    override fun onScrollListBottom(offset: Int) {
        if(!isReloading && hasLoadMore) {
            getUserList(offset, false)
        }
    }

    /**
     * The offset is the caller's position in the list, and the page size comes from
     * R.integer.limit_user; refresh true replaces the list, false appends to it.
     */
    fun getUserList(offset: Int, refresh: Boolean) {
        val single = getUserListUseCase.execute(ProfileListParam(offset, context.resources.getInteger(R.integer.limit_user)))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe{
                    isReloading = true
                    view.showLoadingView()
                }

        val disposable = single.subscribeBy(
                onError = {
                    view.hideLoadingView()
                    isReloading = false
                    view.showError(it)
                },
                onSuccess = {
                    view.hideLoadingView()
                    isReloading = false
                    if(refresh) {
                        // With a limit of 20, a full page of 20 keeps paging on, while 15 turns it
                        // off.
                        hasLoadMore = it.size >= context.resources.getInteger(R.integer.limit_user)
                        view.refreshUserList(it)
                    } else {
                        // An appended page can only clear hasLoadMore, never set it back, so only
                        // a refresh can re-enable paging.
                        if(it.size < context.resources.getInteger(R.integer.limit_user)) {
                            hasLoadMore = false
                        }
                        view.addUserList(it)
                    }
                }
        )

        // Tracked so onDestroy cancels a pending request and no view callbacks run after the
        // screen is destroyed.
        disposables.add(disposable)
    }
}
