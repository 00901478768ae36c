/*
 * Starts the app process: on creation it sets up MultiDex, the notification channel, activity
 * lifecycle callbacks, crash reporting, the Facebook SDK and OneSignal, then begins push token
 * registration in the background. Registration gets a GCM token, builds its own cache, repository
 * and use case objects by hand instead of taking them from kodein, and sends the token only when a
 * non-empty access token is stored. The companion object holds process-wide state:
 * startActivityTransitionTimer sets active to false after 2000 ms, unless
 * stopActivityTransitionTimer cancels the timer first and sets active back to true.
 */
package com.abc.kamacho.application

import android.content.Context
import android.os.AsyncTask
import android.support.multidex.MultiDex
import android.support.multidex.MultiDexApplication
import com.abc.kamacho.data.datasource.api.setting.SettingApi
import com.abc.kamacho.data.datasource.api.setting.SettingApiClient
import com.abc.kamacho.data.datasource.cache.MyDataCache
import com.abc.kamacho.data.datasource.cache.MyDataCacheImpl
import com.abc.kamacho.data.datasource.cache.SettingCache
import com.abc.kamacho.data.datasource.cache.SettingCacheImpl
import com.abc.kamacho.data.entity.param.SettingPushTokenParam
import com.abc.kamacho.data.repository.mydata.MyDataRepositoryImpl
import com.abc.kamacho.data.repository.setting.SettingRepositoryImpl
import com.abc.kamacho.di.applicationModule
import com.abc.kamacho.domain.repository.mydata.MyDataRepository
import com.abc.kamacho.domain.repository.setting.SettingRepository
import com.abc.kamacho.domain.usecase.mydata.GetAccessTokenUseCaseImpl
import com.abc.kamacho.domain.usecase.setting.SetPushTokenUseCaseImpl
import com.abc.kamacho.util.NotificationBuilder
import com.crashlytics.android.Crashlytics
import com.facebook.FacebookSdk
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinAware
import com.github.salomonbrys.kodein.lazy
import com.google.android.gms.iid.InstanceID
import com.onesignal.OneSignal
import io.fabric.sdk.android.Fabric
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

class App : MultiDexApplication(), KodeinAware {


    /**
     * Built on the first access to kodein, not when the App is constructed, and applicationModule
     * gets this App as its context.
     */
    override val kodein: Kodein by Kodein.lazy {
        import(applicationModule(this@App))
    }

    /**
     * attachBaseContext runs before onCreate, so installing MultiDex here lets classes in
     * secondary dex files load before onCreate uses them.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        val context = this
        MultiDex.install(context)
        NotificationBuilder.initNotificationChannel(context)
        // Registered in Application.onCreate, before any activity is created, so the handler sees
        // every activity from the first one.
        registerActivityLifecycleCallbacks(ActivityLifecycleHandler())
        Fabric.with(context, Crashlytics())
        FacebookSdk.sdkInitialize(context)

        // When the app is in the foreground, incoming notifications are shown as system
        // notifications, and the device is unsubscribed if the user turns notifications off.
        OneSignal.startInit(context)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init()

        // Runs last and returns at once, because the token work happens on an AsyncTask thread.
        startPushRegistration()
    }

    /**
     * 端末のプッシュトークンとユーザの紐づけを行う
     */
    private fun startPushRegistration() {
        object : AsyncTask<Void, Void, Void>() {
            /**
             * getToken does blocking network I/O, so it runs here off the main thread. An
             * IOException skips everything after it, and no token is sent.
             */
            override fun doInBackground(vararg params: Void): Void? {
                try {
                    val senderId = "YOUR_GCM_SENDER_ID"
                    val instanceID = InstanceID.getInstance(this@App)
                    val token = instanceID.getToken(senderId, "GCM")


                    // 永続層からアクセストークンを取得
                    val myDataCache: MyDataCache = MyDataCacheImpl(this@App)
                    val myDataRepository: MyDataRepository = MyDataRepositoryImpl(myDataCache)
                    val getAccessTokenUseCaseImpl = GetAccessTokenUseCaseImpl(myDataRepository)

                    val settingApi: SettingApi = SettingApiClient(this@App)
                    val settingCache: SettingCache = SettingCacheImpl(this@App)
                    val settingRepository: SettingRepository = SettingRepositoryImpl(settingApi, settingCache)
                    val setPushTokenUseCase = SetPushTokenUseCaseImpl(settingRepository)

                    //　ログインしている場合（アクセストークンが存在する場合）に端末のトークンを送信する
                    if(getAccessTokenUseCaseImpl.execute(Unit).isNotEmpty()) {
                        // subscribeOn moves the request to a new thread, so doInBackground returns
                        // without waiting for it. Both the error and the completion callbacks
                        // ignore their results.
                        setPushTokenUseCase.execute(SettingPushTokenParam(token))
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())

                                .subscribeBy(
                            // 失敗
                            onError = { it -> },
                            // 成功
                            onComplete = { }
                        )
                    }
                } catch (e: IOException) {
                    // TODO: Handle exceptions on registration here
                }
                // AsyncTask<..., Void> still needs a return value, and null is the only Void
                // value.
                return null
            }
        }.execute()
    }

    companion object {

        private var activityTransitionTimer: Timer? = null
        private var activityTransitionTimerTask: TimerTask? = null
        /**
         * Grace period in milliseconds before the app counts as inactive.
         */
        private val MAX_ACTIVITY_TRANSITION_TIME_MS = 2000L

        /**
         * Volatile because the TimerTask writes it on the Timer's own thread while other threads
         * read it.
         */
        @Volatile
        var active = true
        var canUseFragment = false

        /**
         * For example, start at t=0: if stop is not called by t=2000 ms, active becomes false, but
         * a stop at t=1500 ms cancels the timer and active stays true.
         */
        fun startActivityTransitionTimer() {
            activityTransitionTimer = Timer()
            activityTransitionTimerTask = object : TimerTask() {
                override fun run() {
                    active = false
                }
            }
            activityTransitionTimer?.schedule(activityTransitionTimerTask,
                    MAX_ACTIVITY_TRANSITION_TIME_MS)
        }

        /**
         * If start was never called, both references are null and nothing is cancelled, but active
         * is still set to true.
         */
        fun stopActivityTransitionTimer() {
            activityTransitionTimerTask?.cancel()
            activityTransitionTimer?.cancel()
            active = true
        }
    }
}
