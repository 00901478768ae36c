/*
 * Drives an NgWord list screen by turning view events into use-case calls that run on a new thread
 * and report back on the Android main thread. onCreate sets up the view and calls onRefresh, which
 * loads from offset 0, and onScrollListBottom appends further pages while hasLoadMore holds.
 * Adding or removing shows a loading dialog, and a successful add reloads from the first page.
 * isReloading blocks overlapping list loads, and each subscription goes into disposables, which
 * onDestroy disposes.
 */
package com.abc.kamacho.presentation.presenter.ngword

import android.content.Context
import android.os.Bundle

import com.abc.kamacho.R
import com.abc.kamacho.data.entity.param.NgWordAddParam
import com.abc.kamacho.data.entity.param.NgWordListParam
import com.abc.kamacho.data.entity.param.NgWordRemoveParam
import com.abc.kamacho.domain.model.ngword.NgWordModel
import com.abc.kamacho.domain.usecase.ngword.AddNgWordUseCase
import com.abc.kamacho.domain.usecase.ngword.GetNgWordListUseCase
import com.abc.kamacho.domain.usecase.ngword.RemoveNgWordUseCase
import com.abc.kamacho.presentation.view.view.NgWordListView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class NgWordListPresenterImpl(
    val context: Context,
    val view: NgWordListView,
    private val getNgWordListUseCase: GetNgWordListUseCase,
    private val addNgWordUseCase: AddNgWordUseCase,
    private val removeNgWordUseCase: RemoveNgWordUseCase
) : NgWordListPresenter {

    /**
     * Once onDestroy disposes this, CompositeDisposable disposes any later addition at once, so a
     * request started afterwards does not keep running.
     */
    private val disposables by lazy { CompositeDisposable() }
    /**
     * Set by a long click and read by onClickRemoveButton. It is not cleared after a removal.
     */
    var selectedNgWord: NgWordModel? = null
    /**
     * True while a list request is in flight. It is cleared in both the success and the error
     * callback.
     */
    private var isReloading = false
    /**
     * Becomes false once a page returns fewer than limit_user items. Only a first-page load can
     * set it back to true.
     */
    private var hasLoadMore = true

    override fun onCreate(savedInstanceState: Bundle?) {
        view.initViews()
        view.initToolbar()
        view.showLoadingView()
        onRefresh()
    }

    override fun onDestroy() {
        disposables.dispose()
    }

    override fun onSearchTextChanged(s: CharSequence, count: Int) {
        // For example, if length_search were 20 and the text were "abc", the view would show 17.
        val searchCount = getCount(s.toString())
        view.showNgWordCount(searchCount)
    }

    override fun onLongClickItem(ngWord: NgWordModel) {
        selectedNgWord = ngWord
        view.showRemoveDialog(ngWord.word)
    }

    override fun onClickAddButton(word: String) {
        // Empty or over-long words are dropped silently, with no message to the view.
        if (word.isEmpty()) return

        val ngWordLength = context.resources.getInteger(R.integer.length_ngword)
        // Counts code points, so an emoji stored as a surrogate pair counts as one character.
        if (word.codePointCount(0, word.length) > ngWordLength) return

        // The dialog is hidden in both outcomes. On success the input is cleared and the list
        // reloads from offset 0.
        addNgWordUseCase
            .execute(NgWordAddParam(word))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view.showLoadingDialog() }
            .subscribeBy(
                onError = {
                    view.hideLoadingDialog()
                    view.showError(it)
                },
                onComplete = {
                    view.hideLoadingDialog()
                    view.setEditNgWord(null)
                    onRefresh()
                }
            )
            .apply { disposables.add(this) }
    }

    override fun onClickRemoveButton() {
        // Does nothing if no item has been long-clicked.
        selectedNgWord?.let {
            // On success the item is removed from the view locally rather than reloaded, and the
            // empty view is toggled from what remains.
            removeNgWordUseCase
                .execute(NgWordRemoveParam(it.no))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showLoadingDialog() }
                .subscribeBy(
                    onError = {
                        view.hideLoadingDialog()
                        view.showError(it)
                    },
                    onComplete = {
                        view.hideLoadingDialog()
                        selectedNgWord?.let { ngWord -> view.removeNgWord(ngWord) }
                        if (view.isEmpty()) view.showEmptyView()
                        else view.hideEmptyView()
                    }
                )
                .apply { disposables.add(this) }
        }
    }

    override fun onRefresh() {
        if (!isReloading) {
            isReloading = true
            getNgWordList(0, true)
        } else {
            // A refresh during a running load does not restart it. It only hides the loading view,
            // for example a pull-to-refresh spinner.
            view.hideLoadingView()
        }
    }

    override fun onScrollListBottom(offset: Int) {
        // Paging is skipped while any load runs and after a short page.
        if (!isReloading && hasLoadMore) {
            getNgWordList(offset, false)
        }
    }

    /**
     * Used for both the first page (isInit true) and appended pages.
     */
    private fun getNgWordList(offset: Int, isInit: Boolean) {
        getNgWordListUseCase
            .execute(NgWordListParam(offset, context.resources.getInteger(R.integer.limit_user)))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Needed because onScrollListBottom does not set the flag before subscribing.
                isReloading = true
                view.showLoadingView()
            }
            .subscribeBy(
                onError = {
                    view.hideLoadingView()
                    isReloading = false
                    view.showError(it)
                },
                onSuccess = {
                    view.hideLoadingView()
                    isReloading = false

                    if (isInit) {
                        // With limit_user 20, a page of 20 keeps paging on and a page of 12 turns
                        // it off.
                        hasLoadMore = it.size >= context.resources.getInteger(R.integer.limit_user)
                        view.refreshNgWordList(it)
                    } else {
                        // Appended pages can only turn paging off.
                        if (it.size < context.resources.getInteger(R.integer.limit_user)) {
                            hasLoadMore = false
                        }
                        view.addNgWordList(it)
                    }

                    if (view.isEmpty()) view.showEmptyView()
                    else view.hideEmptyView()
                }
            )
            .apply { disposables.add(this) }
    }

    // Remaining characters allowed in the search text, counted in code points
    private fun getCount(text: String): Int {
        // The result goes negative when the text is longer than length_search.
        return context.resources.getInteger(R.integer.length_search) - text.codePointCount(0, text.length)
    }
}
