/*
 * Contract for a message thread: it reads and sets the draft, shows the partner's profile and a
 * count, adds messages at the end or at a position, scrolls to the latest or a history position,
 * and shows rules, reward, greeting, favorite, block, report, loading, rewarded ad and review
 * popups.
 */
package com.abc.kamacho.presentation.view.view

import android.view.View

import com.abc.kamacho.domain.model.message.MessageListModel
import com.abc.kamacho.domain.model.message.MessageModel
import com.abc.kamacho.presentation.view.dialog.AbsConfirmDialog

interface MessageView : AbsConfirmDialog.DialogCallbackListener {
    val mainView: View
    fun isEmpty(): Boolean
    /**
     * The return type is non-null, so this getter has no way to signal an empty thread; isEmpty
     * reports that case.
     */
    fun getLastMessage(): MessageModel
    fun getMessage(position: Int): MessageModel
    fun setEditMessage(message: String?)
    fun initToolbar()
    fun initViews()
    fun showProfile(iconUrl: String, name: String)
    fun showMessageCount(count: Int)
    fun addMessageList(list: MessageListModel)
    fun addMessageList(position: Int, list: MessageListModel)
    fun showScrollLast()
    fun showScrollHistory(position: Int)
    fun showMessageRulesView()
    fun hideMessageRulesView()
    fun showRewardMessageLengthView()
    fun hideRewardMessageLengthView()
    fun showGreetingTextView()
    fun hideGreetingTextView()
    fun translateCustomGreetingText()
    fun translateFinish()
    fun showFavoriteDialog(name: String)
    fun showBlockDialog(name: String)
    fun showReportDialog(name: String)
    fun showLoadingDialog()
    fun hideLoadingDialog()
    fun showLoadingView()
    fun hideLoadingView()
    fun showError(t: Throwable)
    fun loadRewardedAd()
    fun showRewardedAd()
    fun showStartRewardedDialog()
    fun showReviewDialog(title: String, message: String, button: String)
}
