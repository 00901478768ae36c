/*
 * Presenter that passes its constructor URL to the expanded image view on creation.
 */
package com.abc.kamacho.presentation.presenter.image

import android.content.Context
import android.os.Bundle

import com.abc.kamacho.presentation.view.view.ExpandImageView

class ExpandImagePresenterImpl(val context: Context,
                               val view: ExpandImageView,
                               val url: String) : ExpandImagePresenter {

    /**
     * Toolbar setup precedes showing the image; savedInstanceState is ignored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        view.initToolbar()
        view.showImage(url)
    }
}
