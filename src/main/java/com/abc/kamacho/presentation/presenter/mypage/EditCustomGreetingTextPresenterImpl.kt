/*
 * Runs a screen that edits a custom greeting text read and written through its two use cases. On
 * create it shows the stored text and its remaining count, each text change recomputes the count,
 * and the setting tap saves and closes. Unlike the profile screens, saving is a direct use-case
 * call with no request, loading view or subscription, so onDestroy has nothing to release.
 */
package com.abc.kamacho.presentation.presenter.mypage

import android.content.Context
import android.os.Bundle

import com.abc.kamacho.R
import com.abc.kamacho.application.App
import com.abc.kamacho.domain.usecase.mydata.GetCustomGreetingTextUseCase
import com.abc.kamacho.domain.usecase.mydata.SaveCustomGreetingTextUseCase
import com.abc.kamacho.presentation.view.view.EditCustomGreetingTextView

class EditCustomGreetingTextPresenterImpl(val context: Context, val view: EditCustomGreetingTextView,
                                          private val saveCustomGreetingTextUseCase: SaveCustomGreetingTextUseCase,
                                          private val getCustomGreetingTextUseCase: GetCustomGreetingTextUseCase) : EditCustomGreetingTextPresenter {

    override fun onCreate(savedInstanceState: Bundle?) {
        view.initViews()
        view.initToolbar()
        view.showMessage(getCustomGreetingTextUseCase.execute(Unit))
        // Remaining count for the stored text: with a limit of 50, a 20-code-point message shows
        // 30.
        view.showMessageCount(getCount(getCustomGreetingTextUseCase.execute(Unit)))
    }

    override fun onResume() {
        App.stopActivityTransitionTimer()
    }

    override fun onPause() {
        App.startActivityTransitionTimer()
    }

    override fun onDestroy() {}

    override fun onMessageTextChanged(s: CharSequence, count: Int) {
        // count is ignored and the count is recomputed from the whole text, so it goes negative
        // past the limit.
        view.showMessageCount(getCount(s.toString()))
    }

    override fun onClickSettingButton(message: String) {
        // Empty or unchanged text closes without saving, so an empty message never replaces the
        // stored one.
        if (message.isEmpty() || message == getCustomGreetingTextUseCase.execute(Unit)) {
            view.translateFinish()
            return
        }

        // Over the limit, the screen stays open and nothing is saved. The length is counted by
        // code point, as in the counter.
        if (message.codePointCount(0, message.length) > context.resources.getInteger(R.integer.length_customgreetingtext)) {
            return
        }

        // No result is checked: the screen closes right after the save call returns.
        saveCustomGreetingTextUseCase.execute(message)
        view.translateFinish()
    }

    // Remaining characters, counted by code point
    private fun getCount(text: String): Int {
        val messageLength = context.resources.getInteger(R.integer.length_customgreetingtext)
        val textLength = text.codePointCount(0, text.length)
        // A negative result means over the limit: a limit of 50 with 52 code points gives -2.
        return messageLength - textLength
    }


}
