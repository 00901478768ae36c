/*
 * Runs a screen that edits the profile name. On create it fills the field and the remaining count
 * from the stored my-data model, and every text change recounts. On the setting tap it closes,
 * stays open, or sends a Name edit through profileEditUseCase as an Rx Single that runs on a new
 * thread and reports on the main thread. On success the response overwrites the stored model, the
 * event is tracked and the screen finishes. Subscriptions live in disposables until onDestroy
 * disposes them, so onDestroy must come last.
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
import com.abc.kamacho.presentation.view.view.EditNameView
import com.abc.kamacho.util.EventTracker
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class EditNamePresenterImpl(val context: Context,
                            val view: EditNameView,
                            private val profileEditUseCase: ProfileEditUseCase,
                            private val getMyDataUseCase: GetMyDataUseCase,
                            private val saveMyDataUseCase: SaveMyDataUseCase) : EditNamePresenter {

    /**
     * Created on first use. Once disposed in onDestroy, any later add is disposed at once.
     */
    private val disposables by lazy { CompositeDisposable() }

    override fun onCreate(savedInstanceState: Bundle?) {
        view.initViews()
        view.initToolbar()
        view.showName(getMyDataUseCase.execute(Unit).name)
        // The saved name seeds both the field and the counter: an 8-code-point name with a limit
        // of 20 shows 12.
        view.showNameCount(getCount(getMyDataUseCase.execute(Unit).name))
    }

    override fun onResume() {
        App.stopActivityTransitionTimer()
    }

    override fun onPause() {
        // Paired with onResume: the App timer starts when the screen is left and is stopped when
        // it returns.
        App.startActivityTransitionTimer()
    }

    override fun onDestroy() {
        disposables.dispose()
    }

    override fun onNameTextChanged(s: CharSequence, count: Int) {
        // count is ignored and the remaining count is recomputed from the whole text, so it goes
        // negative past the limit.
        view.showNameCount(getCount(s.toString()))
    }

    override fun onClickSettingButton(name: String) {
        // Empty or unchanged input closes with no request, so clearing the field cannot blank the
        // stored name.
        if (name.isEmpty() || name == getMyDataUseCase.execute(Unit).name) {
            view.translateFinish()
            return
        }

        // Over the limit, the screen stays open and nothing is saved. The length is counted by
        // code point, as in getCount.
        if (name.codePointCount(0, name.length) > context.resources.getInteger(R.integer.length_name)) {
            return
        }

        // The name is passed as the second positional argument, and only the Name edit kind is
        // requested.
        saveEditProfile(ProfileEditParam(ProfileEditParam.ProfileEditValue.Name, name))
    }

    private fun saveEditProfile(param: ProfileEditParam) {
        // doOnSubscribe shows the loading view as the subscription starts, and both callbacks hide
        // it.
        val single = profileEditUseCase.execute(param)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    view.showLoadingView()
                }

        // On error nothing local changes and the screen stays open with the error. On success the
        // stored model is reread and overwritten with every returned profile field, then saved
        // before the events are sent. Here EventTracker gets no length value, while Answers logs
        // the returned name's String.length in UTF-16 units.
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

                    EventTracker.send(context, "EditProfileNameScreen",
                            "set_name")

                    Answers.getInstance().logCustom(CustomEvent("set_name")
                            .putCustomAttribute("length", it.name.length))
                    view.hideLoadingView()

                    view.translateFinish()
                })

        // Kept so that onDestroy can cut off an in-flight request before it touches the view.
        disposables.add(disposable)
    }

    // Remaining characters, counted by code point
    private fun getCount(text: String): Int {
        // A limit of 20 with 22 code points gives -2, and a save tap at that length is refused.
        val nameLength = context.resources.getInteger(R.integer.length_name)
        val textLength = text.codePointCount(0, text.length)
        return nameLength - textLength
    }


}
