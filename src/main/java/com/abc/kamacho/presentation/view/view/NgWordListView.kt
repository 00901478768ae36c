/*
 * Contract for the NG word list screen: it sets a draft word, appends, replaces or removes listed
 * words, shows a count and an empty state, and confirms removal through a dialog.
 */
package com.abc.kamacho.presentation.view.view

import android.view.View

import com.abc.kamacho.domain.model.ngword.NgWordListModel
import com.abc.kamacho.domain.model.ngword.NgWordModel
import com.abc.kamacho.presentation.view.dialog.AbsConfirmDialog

interface NgWordListView : AbsConfirmDialog.DialogCallbackListener {
    val mainView: View
    fun isEmpty(): Boolean
    /**
     * The parameter is a nullable String, so callers may pass null as well as text.
     */
    fun setEditNgWord(message: String?)
    fun initToolbar()
    fun initViews()
    fun addNgWordList(list: NgWordListModel)
    fun refreshNgWordList(list: NgWordListModel)
    fun removeNgWord(ngWord: NgWordModel)
    fun showEmptyView()
    fun hideEmptyView()
    fun showNgWordCount(count: Int)
    fun showRemoveDialog(name: String)
    fun showLoadingDialog()
    fun hideLoadingDialog()
    fun showLoadingView()
    fun hideLoadingView()
    fun showError(t: Throwable)
}
