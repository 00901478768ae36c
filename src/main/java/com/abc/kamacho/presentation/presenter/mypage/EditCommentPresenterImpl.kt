/*
 * Runs a screen that edits the profile comment. On create it fills the field and the remaining
 * count from the stored my-data model, and every text change recounts. On the setting tap it
 * either closes the screen, stays open, or sends the edit through profileEditUseCase as an Rx
 * Single that runs on a new thread and reports back on the main thread. On success the returned
 * profile is copied into the stored model and saved, the event is tracked, and the screen
 * finishes. Each subscription is kept in disposables, and onDestroy disposes them, so onDestroy
 * must be the last call.
 */
package com.abc.kamacho.presentation.presenter.mypage

import android.content.Context
import android.os.Bundle

import com.abc.kamacho.R
import com.abc.kamacho.application.App
import com.abc.kamacho.data.entity.param.ProfileEditParam
import com.abc.kamacho.domain.usecase.mydata.GetMyDataUseCase
import com.abc.kamacho.domain.usecase.mydata.SaveMyDataUseCase
import com.abc.kamacho.domain.usecase.profile.ProfileEditUseCase
import com.abc.kamacho.presentation.view.view.EditCommentView
import com.abc.kamacho.util.EventTracker
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class EditCommentPresenterImpl(val context: Context,
                               val view: EditCommentView,
                               private val profileEditUseCase: ProfileEditUseCase,
                               private val getMyDataUseCase: GetMyDataUseCase,
                               private val saveMyDataUseCase: SaveMyDataUseCase) : EditCommentPresenter {

    /**
     * Created on first use. After onDestroy disposes it, CompositeDisposable disposes any later
     * add at once, so a request started after that never delivers.
     */
    private val disposables by lazy { CompositeDisposable() }

    override fun onCreate(savedInstanceState: Bundle?) {
        view.initViews()
        view.initToolbar()
        // The saved comment seeds both the field and the counter: a 10-code-point comment with a
        // limit of 100 shows 90.
        view.showComment(getMyDataUseCase.execute(Unit).comment)
        view.showCommentCount(getCount(getMyDataUseCase.execute(Unit).comment))
    }

    override fun onResume() {
        // Paired with onPause: the App timer started on leaving is stopped on return.
        App.stopActivityTransitionTimer()
    }

    override fun onPause() {
        App.startActivityTransitionTimer()
    }

    override fun onDestroy() {
        disposables.dispose()
    }

    override fun onCommentTextChanged(s: CharSequence, count: Int) {
        // count is ignored and the remaining count is recomputed from the whole text, so it goes
        // negative once typing passes the limit.
        view.showCommentCount(getCount(s.toString()))
    }

    override fun onClickSettingButton(comment: String) {
        // Empty input or an unchanged comment closes the screen with no request, so clearing the
        // field cannot erase the stored comment.
        if (comment.isEmpty() || comment == getMyDataUseCase.execute(Unit).comment) {
            view.translateFinish()
            return
        }

        // Over the limit, the screen stays open and nothing is saved. The length is counted by
        // code point, as the counter does.
        if (getCount(comment) < 0) {
            return
        }

        // Only the Comment edit kind is sent, with the text passed by name. The request is
        // asynchronous, so this returns before the save completes.
        saveEditProfile(ProfileEditParam(ProfileEditParam.ProfileEditValue.Comment, comment = comment))
    }

    private fun saveEditProfile(param: ProfileEditParam) {
        // doOnSubscribe shows the loading view when the subscription starts, and both result
        // callbacks below hide it again.
        val single = profileEditUseCase.execute(param)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    view.showLoadingView()
                }

        // On error nothing is stored locally and the screen stays open showing the error. On
        // success the stored model is reread and its name, comment, icon, header image and age are
        // overwritten from the response, so the local copy matches the server. The copy is saved
        // before the events log the returned comment's length, which is String.length in UTF-16
        // units, and the screen then closes.
        val disposable = single.subscribeBy(
                onError = {
                    view.hideLoadingView()
                    view.showError(it)
                },
                onSuccess = {

                    val myDataModel = getMyDataUseCase.execute(Unit)
                    myDataModel.name = it.name
                    myDataModel.comment = it.comment
                    myDataModel.iconUrl = it.iconUrl
                    myDataModel.headerImageUrl = it.headerImageUrl
                    myDataModel.age = it.age
                    saveMyDataUseCase.execute(myDataModel)


                    EventTracker.send(context, "EditProfileCommentScreen",
                            "set_comment",
                            "length",
                            it.comment.length.toString())
                    Answers.getInstance().logCustom(CustomEvent("set_comment")
                            .putCustomAttribute("length", it.comment.length))

                    view.hideLoadingView()

                    view.translateFinish()
                })

        // Kept so that onDestroy can cut off an in-flight request before its callbacks reach the
        // view.
        disposables.add(disposable)
    }

    // Remaining characters, counted by code point
    private fun getCount(text: String): Int {
        // The limit comes from resources. A positive result is room left, zero is exactly full and
        // a negative result is over the limit: a limit of 100 with 103 code points gives -3.
        val nameLength = context.resources.getInteger(R.integer.length_comment)
        // An emoji made of a surrogate pair counts as one code point here, where length would
        // count two.
        val textLength = text.codePointCount(0, text.length)
        return nameLength - textLength
    }


}
