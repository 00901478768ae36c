package com.abc.kamacho.presentation.presenter.splash

import android.content.Intent
import android.os.Bundle

/**
 * スプラッシュ画面のPresenter定義
 */
interface SplashPresenter {
    /**
     * 画面起動完了を受け取る
     */
    fun onCreate(savedInstanceState: Bundle?)

    /**
     * Viewが終了する前の終了処理
     */
    fun onDestroy()

    /**
     * 結果待ちで起動したActivityから結果を受け取る
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
