/*
 * Declares the calls a community message thread screen forwards to its presenter. They cover
 * lifecycle steps, list scrolling, refresh and scroll start and stop, and push events for
 * messages, likes and community messages. They also cover the post form's open, close, send,
 * partner-removal and text-change actions, and taps on a message item or its like, direct, reply,
 * like-count and icon controls.
 */
package com.abc.kamacho.presentation.presenter.community

import android.os.Bundle

import com.abc.kamacho.domain.event.GcmCommunityLikeEvent
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.event.GcmMessageEvent
import com.abc.kamacho.domain.model.community.CommunityMessageModel
import com.abc.kamacho.presentation.view.dialog.AbsConfirmDialog

/**
 * Extending AbsConfirmDialog.DialogCallbackListener means any implementation must also supply that
 * listener's members, so one presenter object serves both this screen and its confirm dialogs.
 */
interface CommunityMessageThreadPresenter: AbsConfirmDialog.DialogCallbackListener {
    fun onCreate(savedInstanceState: Bundle?)
    fun onResume()
    fun onPause()
    fun onSaveInstanceState(outState: Bundle?)
    fun onDestroy()
    fun onClickMessageItem(message: CommunityMessageModel)
    fun onScrollListBottom()
    // event
    fun onGcmMessageEvent(event: GcmMessageEvent)
    fun onGcmCommunityLikeEvent(event: GcmCommunityLikeEvent)
    fun onGcmCommunityMessageEvent(event: GcmCommunityMessageEvent)
    // post
    fun onClickPostOpenButton()
    fun onClickPostCloseButton()
    fun onClickPostButton(message: String)
    fun onClickPostPartnerRemoveButton()
    fun onPostTextChanged(s: CharSequence, count: Int)
    fun onRefresh()
    fun onScrollStart()
    fun onScrollStop()
    // list item
    fun onClickItemLike(message: CommunityMessageModel)
    fun onClickItemDirect(message: CommunityMessageModel)
    fun onClickItemReply(message: CommunityMessageModel)
    fun onClickItemLikeCount(message: CommunityMessageModel)
    fun onClickIcon(message: CommunityMessageModel)
}
