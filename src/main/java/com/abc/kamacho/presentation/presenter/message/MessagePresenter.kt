/*
 * Declares what the message conversation screen asks of its presenter. Because it extends the
 * confirm dialog's callback listener, the same presenter also takes dialog results. The rest
 * covers lifecycle calls, buttons for review, favorite, reward, greetings, report, block and send,
 * text changes, scrolling to the top of the list, three kinds of push events, and rewarded-ad
 * callbacks.
 */
package com.abc.kamacho.presentation.presenter.message

import android.os.Bundle
import com.abc.kamacho.domain.event.GcmCommunityLikeEvent
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.event.GcmMessageEvent
import com.abc.kamacho.presentation.view.dialog.AbsConfirmDialog

interface MessagePresenter : AbsConfirmDialog.DialogCallbackListener {

    fun onCreate(savedInstanceState: Bundle?)

    fun onResume()

    fun onPause()

    fun onDestroy()

    fun onSaveInstanceState(outState: Bundle?)

    fun onClickReviewButton()

    fun onClickFavoriteButton()

    fun onClickFavoriteAddButton()

    fun onClickRewardButton()

    fun onClickStartRewardButton()

    fun onClickGreetingText1Button()

    fun onClickGreetingText2Button()

    fun onClickGreetingText3Button()

    fun onClickGreetingText4Button()

    fun onClickCustomGreetingTextButton()

    fun onClickReportButton()

    fun onClickReportSendButton()

    fun onClickCloseMessageRulesButton()

    fun onClickBlockButton()

    fun onClickBlockSendButton()

    fun onClickSendButton(message: String)

    fun onMessageTextChanged(s: CharSequence, count: Int)

    fun onScrollListTop()

    fun onGcmMessageEvent(event: GcmMessageEvent)

    fun onGcmCommunityMessageEvent(event: GcmCommunityMessageEvent)

    fun onGcmCommunityLikeEvent(event: GcmCommunityLikeEvent)

    /**
     * Rewarded-ad outcomes arrive as three separate calls: loaded, rewarded and failed to load.
     */
    fun onLoadedRewardedAd()

    fun onRewarded()

    fun onFailedLoadRewardedAd()
}
