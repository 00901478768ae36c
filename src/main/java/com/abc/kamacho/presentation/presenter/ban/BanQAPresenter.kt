package com.abc.kamacho.presentation.presenter.ban

import android.os.Bundle

/**
 * Presenter contract for the Q&A screen: setup at creation and the contact button click.
 */
interface BanQAPresenter {

    /** コンストラクタ代替 */
    fun onCreate(savedInstanceState: Bundle?)
    /** お問い合わせクリック */
    fun onClickContactButton()
}
