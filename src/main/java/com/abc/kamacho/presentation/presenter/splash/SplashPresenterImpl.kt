/*
 * Runs the splash screen's startup chain. onCreate logs a launch event and refreshes remote
 * config, and then, whether that succeeds or fails, fetches a GCM registration token on an
 * AsyncTask worker thread. If an access token is stored, the push token is sent to the server and
 * login follows once that completes. Otherwise, or when fetching the token throws IOException,
 * login is attempted directly. Login sends the user to signup when there is no access token, or
 * else calls the login API, schedules local notifications and opens the main screen. Every Rx
 * subscription goes into one CompositeDisposable, which onDestroy disposes.
 */
package com.abc.kamacho.presentation.presenter.splash

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle

import com.abc.kamacho.data.entity.param.LoginParam
import com.abc.kamacho.data.entity.param.SettingPushTokenParam
import com.abc.kamacho.domain.model.gcm.GcmModel
import com.abc.kamacho.domain.usecase.mydata.GetAccessTokenUseCase
import com.abc.kamacho.domain.usecase.remoteconfig.UpdateRemoteConfigUseCase
import com.abc.kamacho.domain.usecase.session.LoginUseCase
import com.abc.kamacho.domain.usecase.setting.SetPushTokenUseCase
import com.abc.kamacho.presentation.view.view.SplashView
import com.abc.kamacho.util.EventTracker
import com.abc.kamacho.util.NotificationUtils

import com.google.android.gms.gcm.GoogleCloudMessaging
import com.google.android.gms.iid.InstanceID

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.io.IOException

/**
 * スプラッシュ画面のPresenter定義
 */
class SplashPresenterImpl(
    context: Context,              // Context
    internal val view: SplashView,
    private val gcm: GcmModel?,
    private val loginUseCase: LoginUseCase,       // LoginUseCase
    internal val getAccessTokenUseCase: GetAccessTokenUseCase,  // GetAccessTokenUseCase
    internal val setPushTokenUseCase: SetPushTokenUseCase,  // SetPushTokenUseCase
    private val updateRemoteConfigUseCase: UpdateRemoteConfigUseCase
) : SplashPresenter {
    /** 購読の破棄用 */
    private val disposables: CompositeDisposable by lazy {
        // Created on first access. Once onDestroy has disposed it, RxJava disposes any
        // subscription added afterwards right away.
        CompositeDisposable()
    }
    /** コンテキスト */
    internal val context = context
    /** リクエストコード */
    var REQUEST_CODE_TUTORIAL:Int = 0
        private set

    /**
     * {@inheritDoc}
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        EventTracker.send(context, "SplashScreen", "launch")

        waitSplash()

    }

    /**
     * {@inheritDoc}
     */
    override fun onDestroy() {
        disposables.dispose()
    }

    /**
     * リモート設定を更新し、成否にかかわらずプッシュ登録へ進む
     */
    private fun waitSplash() {

        // Both callbacks lead to startPushRegistration, so a remote-config failure never stops
        // startup.
        disposables.add(updateRemoteConfigUseCase
            .execute(Unit)
            .subscribeBy(
                onError = {
                    startPushRegistration()
                },
                onComplete = {
                    startPushRegistration()
                }
            ))
    }

    /**
     * ログイン
     */
    internal fun startLogin() {
        // アクセストークンが未取得の場合
        if (getAccessTokenUseCase.execute(Unit).isEmpty()) {
            // サインアップ画面に遷移
            view.translateSignup()
            // 処理終了
            return
        }

        // ログインWebAPIをコール
        val single = loginUseCase.execute(LoginParam())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                }

        // An error ends the chain at showError. On success, local notifications are scheduled
        // before navigating, and gcm is passed through even when it is null.
        val disposable = single.subscribeBy (
            onError = {
                view.showError(it)
            },
            onSuccess = {
                // ローカルプッシュ登録を行う
                startLocalNotificationAlarm()
                // メイン画面に遷移
                view.translateMain(gcm)
            }
        )
        // Kept here so that onDestroy cancels a login that is still pending.
        disposables.add(disposable)

    }

    /**
     * GCMプッシュ登録
     */
    private fun startPushRegistration() {

        object : AsyncTask<Void, Void, Void>() {
            override fun doInBackground(vararg params: Void): Void? {
                val instanceID: InstanceID
                val token: String

                // An IOException from getToken is swallowed and falls through to startLogin, so a
                // failed push registration still lets login go ahead.
                try {
                    // プロジェクトIDを指定して、登録トークンを取得する
                    instanceID = InstanceID.getInstance(context)
                    // getToken blocks on the network, which is why it runs inside doInBackground
                    // and not on the caller's thread.
                    token = instanceID.getToken("YOUR_GCM_SENDER_ID", GoogleCloudMessaging.INSTANCE_ID_SCOPE)

                    // The push token is only registered for a user who already has an access
                    // token. Others go straight to startLogin, which routes them to signup.
                    if (getAccessTokenUseCase.execute(Unit).isNotEmpty()) {
                        // プッシュトークン登録WebAPIをコール
                        val single = setPushTokenUseCase
                            .execute(
                                SettingPushTokenParam(atoken = token)
                            )
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe {
                            }

                        // startLogin runs only when registration completes. An error shows the
                        // failure and nothing further happens.
                        val disposable = single.subscribeBy (
                            onError = {
                                view.showError(it)
                            },
                            onComplete = {
                                startLogin()
                            }
                        )
                        disposables.add(disposable)
                        // Returning here stops the fallback startLogin below from running a second
                        // time.
                        return null
                    }

                } catch (e: IOException) {
                }

                // log in
                startLogin()

                return null
            }
        }.execute()
    }

    /**
     * ローカルプッシュ開始
     */
    private fun startLocalNotificationAlarm() {

        // Cancel and set use the same id, 1, so the new schedule follows the cancel of that id.
        // The delays work out to 2 × 86400 = 172800 for the first notification and 86400 for the
        // interval.
        NotificationUtils.cancelLocalNotification(
                context,
                1
        )

        // 通知を２日後、１日おきに設定
        NotificationUtils.setLocalNotification(
                context,
                1,
                2 * 24 * 60 * 60,
                1 * 24 * 60 * 60
        )

    }

    /**
     * {@inheritDoc}
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 未使用
    }

}
