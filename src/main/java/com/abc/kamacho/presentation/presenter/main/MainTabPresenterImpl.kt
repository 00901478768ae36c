/*
 * Drives the main tabbed screen. It restores and saves the selected tab across recreation, and it
 * picks a launch flow on the first resume and on any later resume while App.active is false. It
 * also routes button taps to view navigation. On the first resume it also acts on optional push
 * data. Message-box delete actions are not handled here but are posted on the default EventBus.
 * App.canUseFragment is shared state: it is toggled by onResume and onPause and checked by setTab.
 */
package com.abc.kamacho.presentation.presenter.main

import android.content.Context
import android.os.Bundle

import com.abc.kamacho.application.App
import com.abc.kamacho.data.datasource.cache.MyDataCacheImpl
import com.abc.kamacho.domain.event.MessageBoxDeleteButtonEvent
import com.abc.kamacho.domain.event.MessageBoxDeleteButtonShowEvent
import com.abc.kamacho.domain.model.gcm.GcmModel
import com.abc.kamacho.domain.usecase.ad.SaveLastShownInterstitialAdTimeUseCase
import com.abc.kamacho.domain.usecase.main.GetLaunchFlowUseCase
import com.abc.kamacho.domain.usecase.message.GetMessageLengthUseCase
import com.abc.kamacho.domain.usecase.setting.FinishGreetingListTutorialUseCase
import com.abc.kamacho.domain.value.LaunchFlowValue
import com.abc.kamacho.domain.value.MainTabValue
import com.abc.kamacho.presentation.view.view.MainTabView
import com.evernote.android.state.State
import com.evernote.android.state.StateSaver

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

/**
 * gcm is optional push data; when it is null, startGcmFlow does nothing.
 */
class MainTabPresenterImpl(private val context: Context,
                           private val view: MainTabView,
                           private val gcm: GcmModel?,
                           private val getLaunchFlowUseCase: GetLaunchFlowUseCase,
                           private val getMessageLengthUseCase: GetMessageLengthUseCase,
                           private val saveLastShownInterstitialAdTimeUseCase: SaveLastShownInterstitialAdTimeUseCase,
                           private val finishGreetingListTutorialUseCase: FinishGreetingListTutorialUseCase) : MainTabPresenter {

    // タブの現在の値
    @State
    var currentTab: MainTabValue = MainTabValue.Now

    // 初回起動か
    private var isFurstRun : Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // 現在のタブを復元する
        StateSaver.restoreInstanceState(this, savedInstanceState)

        // 初期化処理
        view.initViews()
        view.initToolbar()
    }

    override fun onResume() {
        // Must be set before setTab below, which returns early while this flag is false.
        App.canUseFragment = true
        // isFurstRun is not saved in the bundle, so a newly created presenter runs this branch
        // again on its first resume.
        if (isFurstRun) {
            isFurstRun = false

            setTab(currentTab)
            startLaunchFlow()

            // GCMのデータ取得後の処理開始
            startGcmFlow()
        } else {
            // バックグラウンドからは別の起動フロー
            if (!App.active) {
                // Resumes while App.active is false use the resume variant, which differs only in
                // the interstitial call.
                startLaunchFlowFromOnResume()
            }
            App.stopActivityTransitionTimer()
        }
    }

    override fun onPause() {
        // Starts the App transition timer, which the next non-first onResume stops; clearing the
        // flag also blocks setTab until the next resume.
        App.startActivityTransitionTimer()
        App.canUseFragment = false
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        if (outState != null) {
            // Only currentTab is written, since it is the one @State field.
            StateSaver.saveInstanceState(this, outState)
        }
    }

    override fun onSelectTab(position: Int) {
        // Maps the tab position to the MainTabValue whose id equals it; first throws
        // NoSuchElementException if no value matches.
        val value = MainTabValue.values().first { position == it.id }
        setTab(value)

        // メッセージ一覧タブ切り替え時に削除ボタンは隠す
        EventBus.getDefault().post(MessageBoxDeleteButtonShowEvent(false))
    }

    override fun onClickPushButton() {
        view.translateSettingPush()
    }

    override fun onClickFavoriteButton() {
        view.translateFavoriteList()
    }

    override fun onClickNgWordButton() {
        view.translateNgWordList()
    }

    override fun onClickUserPolicyButton() {
        view.translateUserPolicy()
    }

    override fun onClickPrivacyPolicyButton() {
        view.translatePrivacyPolicy()
    }

    override fun onClickLicenseButton() {
        view.translateLicense()
    }

    override fun onClickMessageBoxDeleteDoneButton() {
        EventBus.getDefault().post(MessageBoxDeleteButtonEvent(true))
    }

    override fun onClickMessageBoxDeleteCancelButton() {
        EventBus.getDefault().post(MessageBoxDeleteButtonEvent(false))
    }

    /**
     * タブを変更する
     *
     * @param tab タブケース
     */
    private fun setTab(tab: MainTabValue) {
        // Tab changes are dropped while paused, so a selection between onPause and onResume leaves
        // currentTab unchanged.
        if (!App.canUseFragment) return
        currentTab = tab
        view.showTab(currentTab)
        view.showTitle(currentTab.value)
    }

    /**
     * アプリ起動フローを開始する
     */
    private fun startLaunchFlow() {
        // アプリの起動フローを決定する
        val value = getLaunchFlowUseCase.execute(Unit)

        // 起動フローを開始する
        when(value) {
            // Passes the cached staraightCount and the message length from the use case to the
            // dialog.
            LaunchFlowValue.Staraight -> {
                view.showStraightLoginBonusDialog(MyDataCacheImpl(context).staraightCount, getMessageLengthUseCase.execute(Unit))
            }
            LaunchFlowValue.GreetingListTutorial -> {
                view.showGreetingListTutorialDialog()
                // The tutorial is recorded as finished right after the dialog is requested.
                finishGreetingListTutorialUseCase.execute(Unit)
            }
            LaunchFlowValue.Interstitial -> {
                // Stores the time in whole epoch seconds with the milliseconds truncated, so 5,999
                // ms becomes 5 s.
                saveLastShownInterstitialAdTimeUseCase.execute(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))
                view.showInterstitialLaunch()
            }
            else -> {
                // 何もしない
            }
        }
    }

    /**
     * アプリ起動フローをアクティビティが再開時に開始する
     *
     * 起動時と違う点は以下
     * 1. インターステシャル広告の表示間隔が違う
     */
    private fun startLaunchFlowFromOnResume() {
        // アプリの起動フローを決定する
        val value = getLaunchFlowUseCase.execute(Unit)

        // 起動フローを開始する
        when(value) {
            LaunchFlowValue.Staraight -> {
                view.showStraightLoginBonusDialog(MyDataCacheImpl(context).staraightCount, getMessageLengthUseCase.execute(Unit))
            }
            LaunchFlowValue.GreetingListTutorial -> {
                view.showGreetingListTutorialDialog()
                finishGreetingListTutorialUseCase.execute(Unit)
            }
            LaunchFlowValue.Interstitial -> {
                saveLastShownInterstitialAdTimeUseCase.execute(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))
                // This is the only difference from startLaunchFlow: the interval variant of the
                // interstitial is shown.
                view.showInterstitialInterval()
            }
            else -> {
                // 何もしない
            }
        }
    }

    /**
     * GCM関連の処理を開始する
     */
    private fun startGcmFlow() {
        if (gcm == null) return
        // nid picks the destination: 2 opens messages for userNo, 3 opens a community thread and 4
        // opens community likes; any other value navigates nowhere.
        when (gcm.nid) {
            2 -> {
                // メッセージ一覧まで遷移させる
                view.translateMessage(gcm.userNo)
            }
            3 -> {
                // コミュニティメッセージスレッド画面へ遷移
                view.translateCommunityMessageThread(gcm.communityNo, gcm.parent)
            }
            4 -> {
                // コミュニティのいいね画面へ遷移
                view.translateCommunityLike(gcm.messageNo)
            }
            else -> 0
        }
    }
}
