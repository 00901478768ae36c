/*
 * Presents a user's profile screen by loading the profile for userNo on every resume and pushing
 * the result into ProfileView. The loaded UserModel is cached, and the click handlers act on it.
 * Each handler returns silently until a first load has succeeded. Favorite, block and report
 * requests run on a new thread, show a loading view, and report through the view's error display
 * or a Snackbar. Every subscription joins one CompositeDisposable, which onDestroy disposes. A
 * separate flag tracks toolbar visibility as the app bar collapses.
 */
package com.abc.kamacho.presentation.presenter.profile

import android.content.Context
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.Snackbar

import com.abc.kamacho.R
import com.abc.kamacho.application.App
import com.abc.kamacho.data.entity.param.BlockParam
import com.abc.kamacho.data.entity.param.FavoriteParam
import com.abc.kamacho.data.entity.param.ReportParam
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.domain.model.profile.UserModel
import com.abc.kamacho.domain.usecase.profile.AddFavoriteUseCase
import com.abc.kamacho.domain.usecase.profile.ConvertUserToMessageBoxUseCase
import com.abc.kamacho.domain.usecase.profile.GetProfileUseCase
import com.abc.kamacho.domain.usecase.profile.SendBlockUseCase
import com.abc.kamacho.domain.usecase.profile.SendReportUseCase
import com.abc.kamacho.presentation.view.view.ProfileView
import com.abc.kamacho.util.EventTracker
import com.evernote.android.state.StateSaver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class ProfilePresenterImpl constructor(
    val context: Context,
    val view: ProfileView,
    val userNo: Int,
    private val getProfileUseCase: GetProfileUseCase,
    private val convertUserToMessageBoxUseCase: ConvertUserToMessageBoxUseCase,
    private val addFavoriteUseCase: AddFavoriteUseCase,
    private val sendBlockUseCase: SendBlockUseCase,
    private val sendReportUseCase: SendReportUseCase
): ProfilePresenter {
    /**
     * After onDestroy disposes this container, RxJava disposes any further added subscription at
     * once, so late callbacks do not reach the view.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Assigned only in getProfile's success path and replaced on each reload, so the isInitialized
     * checks below are the only guard against clicks before data arrives.
     */
    private lateinit var userModel: UserModel

    /**
     * Remembers the last toolbar state so showToolbar and hideToolbar are called only on
     * transitions, not on every scroll offset.
     */
    private var hasShowToolBar = false
    private val PERCENTAGE_SHOW_TOOLBAR: Float = 0.9f

    override fun onCreate(savedInstanceState: Bundle?) {
        view.initViews()
        view.initToolbar()
    }

    override fun onResume() {
        // Runs on each resume, so returning from another screen refreshes the profile and message
        // button state.
        getProfile()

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

    override fun onAppBarLayoutOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // The ratio is how far the bar has collapsed. With totalScrollRange 400, an offset of -380
        // gives 0.95 and shows the toolbar, while -200 gives 0.5 and hides it. Float division
        // means a range of 0 yields NaN or Infinity and takes the show branch; a null appBarLayout
        // throws.
        if(Math.abs(verticalOffset).toFloat()/(appBarLayout?.totalScrollRange)!!.toFloat() <= PERCENTAGE_SHOW_TOOLBAR){
            if(hasShowToolBar){
                view.hideToolbar()
                hasShowToolBar = false
            }
        }else if (!hasShowToolBar){
            view.showToolbar()
            hasShowToolBar = true
        }
    }

    override fun onClickFavoriteButton() {
        // Ignores the click until a profile load has succeeded.
        if(!::userModel.isInitialized){
            return
        }

        view.showFavoriteDialog(userModel.name)
    }

    override fun onClickBlockButton() {
        if(!::userModel.isInitialized){
            return
        }

        view.showBlockDialog(userModel.name)
    }

    override fun onClickReportButton() {
        if(!::userModel.isInitialized){
            return
        }

        view.showReportDialog(userModel.name)
    }

    override fun onClickFavoriteAddButton() {
        if(!::userModel.isInitialized){
            return
        }

        // doOnSubscribe sits after observeOn but fires when subscribeBy is called, so the loading
        // view is shown on the calling thread before work starts. Both outcomes hide it again.
        val single = addFavoriteUseCase.execute(FavoriteParam(userModel.userNo))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view.showLoadingView() }
            .subscribeBy(
                onError = {
                    view.hideLoadingView()
                    view.showError(it)
                },
                onComplete = {
                    view.hideLoadingView()
                    Snackbar.make(view.mainView, R.string.profile_snack_favorite_done, Snackbar.LENGTH_SHORT)
                        .show()
                }
            )

        disposables.add(single)
    }

    override fun onClickBlockSendButton() {
        if(!::userModel.isInitialized){
            return
        }

        // Same flow as the favorite request, differing only in the use case, parameter and done
        // message.
        val single = sendBlockUseCase.execute(BlockParam(userModel.userNo))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view.showLoadingView() }
            .subscribeBy(
                onError = {
                    view.hideLoadingView()
                    view.showError(it)
                },
                onComplete = {
                    view.hideLoadingView()
                    Snackbar.make(view.mainView, R.string.profile_snack_block_done, Snackbar.LENGTH_SHORT)
                        .show()
                }
            )

        disposables.add(single)
    }

    override fun onClickReportSendButton() {
        if(!::userModel.isInitialized){
            return
        }

        // Same flow again, sending a ReportParam built from the loaded user's number.
        val single = sendReportUseCase.execute(ReportParam(userModel.userNo, 0))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view.showLoadingView() }
            .subscribeBy(
                onError = {
                    view.hideLoadingView()
                    view.showError(it)
                },
                onComplete = {
                    view.hideLoadingView()
                    Snackbar.make(view.mainView, R.string.profile_snack_report_done, Snackbar.LENGTH_SHORT)
                        .show()
                }
            )

        disposables.add(single)
    }

    override fun onClickIconButton() {
        if(!::userModel.isInitialized) {
            return
        }

        // An empty icon URL means there is nothing to expand, so neither the event nor the
        // navigation happens.
        if(userModel.iconUrl.isEmpty()) {
            return
        }

        // Analytics event
        EventTracker.send(context, "ProfileScreen", "translate", "screen", "expand_icon")

        view.translateExpandIcon(userModel.iconUrl)
    }

    override fun onClickHeaderButton() {
        if(!::userModel.isInitialized) {
            return
        }

        if(userModel.headerImageUrl.isEmpty()) {
            return
        }

        // Analytics event
        EventTracker.send(context, "ProfileScreen", "translate", "screen", "expand_header")

        // Reuses the icon expansion screen with the header image URL.
        view.translateExpandIcon(userModel.headerImageUrl)
    }

    override fun onClickMessageButton() {
        if(!::userModel.isInitialized) {
            return
        }

        // Analytics event
        EventTracker.send(context, "ProfileScreen", "translate", "screen", "message")

        // The conversion runs synchronously on the main thread from the cached model.
        view.translateMessage(convertUserToMessageBoxUseCase.execute(userModel))
    }

    override fun onClickCommunityJoinList() {
        if(!::userModel.isInitialized) {
            return
        }

        // Analytics event
        EventTracker.send(context, "ProfileScreen", "translate", "screen", "my_community_list")

        // Passes the constructor's userNo rather than userModel.userNo, but still requires a
        // loaded profile.
        view.translateCommunityJoinList(userNo)
    }

    override fun onClickCommunityItem(community: CommunityModel) {
        if(!::userModel.isInitialized) {
            return
        }

        // The loaded-profile check gates this even though only the community's number is used.
        view.translateCommunityDetail(community.no)
    }

    private fun getProfile() {
        // Unlike the send actions this is a Single, so success delivers the UserModel to
        // onSuccess.
        val single = getProfileUseCase.execute(userNo)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe{ view.showLoadingView() }
            .subscribeBy(
                onError = {
                    view.hideLoadingView()
                    view.showError(it)
                },
                onSuccess = {
                    view.hideLoadingView()
                    view.showProfile(it)
                    view.showCommunity(it.communities)

                    userModel = it

                    if(it.isDirectMessage) {
                        // Shown only when the profile allows direct messages; otherwise the button
                        // is hidden on each reload.
                        view.showMessageButton()

                        // A null or empty roomId selects the direct-message label; any non-empty
                        // id selects the existing-conversation label.
                        if (it.roomId.isNullOrEmpty()) {
                            // No message room yet
                            view.showMessageButtonText(context.getString(R.string.profile_button_directmessage))
                        } else {
                            // Message room already exists
                            view.showMessageButtonText(context.getString(R.string.profile_button_message))
                        }
                    }else{
                        view.hideMessageButton()
                    }
                }
            )

        // Each resume adds another subscription here; all are disposed together in onDestroy.
        disposables.add(single)
    }
}
