/*
 * Declares the creation callback for the expanded image screen's presenter.
 */
package com.abc.kamacho.presentation.presenter.image

import android.os.Bundle

interface ExpandImagePresenter {

    /**
     * 生成時の処理
     *
     * @param savedInstanceState 保存された画面情報
     */
    fun onCreate(savedInstanceState: Bundle?)

}
