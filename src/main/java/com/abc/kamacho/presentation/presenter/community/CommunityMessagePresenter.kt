/*
 * Contract for the community message screen's presenter. It extends
 * AbsConfirmDialog.DialogCallbackListener, so the same object also receives confirm dialog
 * callbacks. The view reports lifecycle changes, refresh and scroll events, app bar offset
 * changes, post editing and sending, actions on a single message, and community menu actions. Push
 * events for direct messages, community messages and likes arrive through three separate handlers.
 */
package com.abc.kamacho.presentation.presenter.community

import android.os.Bundle
import android.support.design.widget.AppBarLayout

import com.abc.kamacho.domain.event.GcmCommunityLikeEvent
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.event.GcmMessageEvent
import com.abc.kamacho.domain.model.community.CommunityMessageModel
import com.abc.kamacho.presentation.view.dialog.AbsConfirmDialog

interface CommunityMessagePresenter : AbsConfirmDialog.DialogCallbackListener {
    fun onCreate(savedInstanceState: Bundle?)

    fun onResume()

    fun onPause()

    fun onDestroy()

    fun onSaveInstanceState(outState: Bundle?)

    fun onRefresh()

    fun onScrollStart()

    fun onScrollStop()

    fun onScrollListBottom()

    /**
     * The AppBarLayout parameter is nullable, so implementations must cope with a missing layout.
     */
    fun onAppBarLayoutOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int)

    /**
     * Receives the current post text and a count from the text change.
     */
    fun onPostTextChanged(s: CharSequence, count: Int)

    fun onClickPostOpenButton()

    fun onClickPostCloseButton()

    fun onClickPostPartnerRemoveButton()

    fun onClickPostButton(message: String)

    fun onClickIcon(message: CommunityMessageModel)

    fun onClickMessageItem(message: CommunityMessageModel)

    fun onClickItemLike(message: CommunityMessageModel)

    fun onClickItemLikeCount(message: CommunityMessageModel)

    fun onClickItemReply(message: CommunityMessageModel)

    fun onClickItemDirect(message: CommunityMessageModel)

    fun onClickJoinButton()

    fun onClickMemberButton()

    fun onClickRemoveButton()

    fun onClickReportButton()

    fun onClickReportSendButton()

    fun onClickBlockButton()

    fun onClickBlockSendButton()

    fun onClickFavoriteButton()

    fun onClickFavoriteAddButton()

    fun onGcmMessageEvent(event: GcmMessageEvent)

    fun onGcmCommunityMessageEvent(event: GcmCommunityMessageEvent)

    fun onGcmCommunityLikeEvent(event: GcmCommunityLikeEvent)
}
