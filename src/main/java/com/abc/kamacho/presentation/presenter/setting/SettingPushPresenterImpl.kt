/*
 * Presents push notification settings. onCreate fills the three checkboxes and the vibrate switch
 * synchronously from the stored values. The setting button sends the three flags as 1 or 0 through
 * setPushFlagUseCase on a new thread. Only on success is the returned setting and the vibrate
 * choice stored and the screen closed; on error nothing is saved and the error is shown. onResume
 * and onPause stop and start App's activity transition timer.
 */
package com.abc.kamacho.presentation.presenter.setting

import android.content.Context
import android.os.Bundle

import com.abc.kamacho.application.App
import com.abc.kamacho.data.entity.param.SettingPushFlagParam
import com.abc.kamacho.domain.usecase.setting.GetPushSettingUseCase
import com.abc.kamacho.domain.usecase.setting.GetPushVibrateUseCase
import com.abc.kamacho.domain.usecase.setting.SavePushSettingUseCase
import com.abc.kamacho.domain.usecase.setting.SavePushVibrateUseCase
import com.abc.kamacho.domain.usecase.setting.SetPushFlagUseCase
import com.abc.kamacho.presentation.view.view.SettingPushView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class SettingPushPresenterImpl(val context: Context, val view: SettingPushView,
                               private val getPushSettingUseCase: GetPushSettingUseCase,
                               private val savePushSettingUseCase: SavePushSettingUseCase,
                               private val getPushVibrateUseCase: GetPushVibrateUseCase,
                               private val savePushVibrateUseCase: SavePushVibrateUseCase,
                               private val setPushFlagUseCase: SetPushFlagUseCase) : SettingPushPresenter {
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    override fun onCreate(savedInstanceState: Bundle?) {
        view.initViews()
        view.initToolbar()
        // Read directly on the calling thread, without Rx, before the view is first shown.
        val push = getPushSettingUseCase.execute(Unit)
        view.setPushCheck(push.isMessage, push.isCommunityMessage, push.isCommunityLike)
        view.setVibrate(getPushVibrateUseCase.execute(Unit))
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

    override fun onClickSettingButton(isMessage: Boolean, isCommunityMessage: Boolean, isCommunityLike: Boolean, isVibrate: Boolean) {
        // The flags are passed as message, community message, community like; vibrate is not sent
        // and is only stored locally.
        val single = setPushFlagUseCase.execute(SettingPushFlagParam(if (isMessage) 1 else 0, if (isCommunityMessage) 1 else 0, if (isCommunityLike) 1 else 0))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    view.showLoadingView()
                }

        val disposable = single.subscribeBy(
                onError = {
                    view.hideLoadingView()
                    view.showError(it)
                },
                onSuccess = {
                    savePushSettingUseCase.execute(it)
                    savePushVibrateUseCase.execute(isVibrate)
                    view.hideLoadingView()
                    view.translateFinish()
                }
        )

        // Tracked so onDestroy cancels a pending request.
        disposables.add(disposable)
    }
}
