/*
 * Declares the events an NgWord list screen forwards to its presenter: lifecycle, search typing,
 * adding, long-click removal, refresh and paging.
 */
package com.abc.kamacho.presentation.presenter.ngword

import android.os.Bundle

import com.abc.kamacho.domain.model.ngword.NgWordModel

interface NgWordListPresenter {

    fun onCreate(savedInstanceState: Bundle?)

    fun onDestroy()

    fun onSearchTextChanged(s: CharSequence, count: Int)

    fun onLongClickItem(ngWord: NgWordModel)

    fun onClickAddButton(word: String)

    fun onClickRemoveButton()

    fun onRefresh()

    fun onScrollListBottom(offset: Int)
}
