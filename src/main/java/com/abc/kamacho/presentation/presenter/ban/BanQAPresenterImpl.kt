/*
 * Passes the Q&A screen's events straight to the view: onCreate initialises the views, and the
 * contact button calls the view's translateContact.
 */
package com.abc.kamacho.presentation.presenter.ban

import android.os.Bundle

import com.abc.kamacho.presentation.view.view.BanQAView

/**
 *
 * Q&Aのプレゼンター
 */
class BanQAPresenterImpl(val view: BanQAView) : BanQAPresenter {

    /**
     * コンストラクタ代替
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        view.initViews()
    }

    /**
     * お問い合わせクリック
     */
    override fun onClickContactButton() {
        view.translateContact()
    }
}
