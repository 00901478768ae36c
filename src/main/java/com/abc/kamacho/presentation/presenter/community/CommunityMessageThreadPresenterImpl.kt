/*
 * Drives a screen showing one community message thread: it loads the community first, then pages
 * the thread's messages into the view, posts new messages or replies, and toggles likes. Every
 * network call runs as an Rx single on a new thread, delivers on the main thread, and is kept in
 * one disposable set cleared in onDestroy. Loading is cursor based: offset -1 asks for the newest
 * page, and any other offset is the number of the last message shown. The isReloading,
 * hasLoadMore, openedPostView and isActiveButton flags tie together scroll, refresh, post and like
 * handling so requests do not overlap.
 */
package com.abc.kamacho.presentation.presenter.community

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.Snackbar

import com.abc.kamacho.R
import com.abc.kamacho.application.App
import com.abc.kamacho.application.NativeAdManager
import com.abc.kamacho.data.entity.param.CommunityMessageLikeParam
import com.abc.kamacho.data.entity.param.CommunityMessageSendParam
import com.abc.kamacho.data.entity.param.ParentCommunityMessageParam
import com.abc.kamacho.domain.event.GcmCommunityLikeEvent
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.event.GcmMessageEvent
import com.abc.kamacho.domain.model.community.CommunityMessageModel
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.domain.usecase.community.GetCommunityUseCase
import com.abc.kamacho.domain.usecase.community.GetParentCommunityMessageListUseCase
import com.abc.kamacho.domain.usecase.community.SendCommunityMessageParentUseCase
import com.abc.kamacho.domain.usecase.community.SendLikeCommunityMessageUseCase
import com.abc.kamacho.presentation.view.view.CommunityMessageThreadView
import com.abc.kamacho.util.EventTracker
import com.abc.nativeadmediation.AdLoadListener
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.evernote.android.state.StateSaver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * Presenter for the thread identified by communityNo and parent; parent is passed unchanged into
 * every list and send request.
 */
class CommunityMessageThreadPresenterImpl(
        private val context: Context,
        private val view: CommunityMessageThreadView,
        private var communityNo: Int,
        private var parent: Int,
        private val getCommunityUseCase: GetCommunityUseCase,
        private val getParentCommunityMessageListUseCase: GetParentCommunityMessageListUseCase,
        private val sendCommunityMessageParentUseCase: SendCommunityMessageParentUseCase,
        private val sendLikeCommunityMessageUseCase: SendLikeCommunityMessageUseCase
) : CommunityMessageThreadPresenter {

  /**
   * 購読解除集合
   */
  private val disposables: CompositeDisposable by lazy {
    // Created on first use, so calls made after onDestroy add to an already disposed set, which
    // disposes the new subscription at once.
    CompositeDisposable()
  }

  /**
   * ハンドラ
   */
  private val handler = Handler()

  /**
   * 続きを読み込めるかどうか
   */
  private var hasLoadMore = true

  /**
   * 最初の開始かどうか
   */
  private var isFirstRun = true

  /**
   * 更新中かどうか
   */
  private var isReloading = false

  /**
   * ボタンが有効かどうか
   */
  private var isActiveButton = true

  /**
   * 返信先
   */
  private var postPartnerMessage: CommunityMessageModel? = null

  /**
   * 投稿画面を開いているかどうか
   */
  private var openedPostView = false

  /**
   * コミュニティModel
   */
  private var community: CommunityModel? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    // State is restored before views are built and before the community fetch that the rest of the
    // screen depends on.
    StateSaver.restoreInstanceState(this, savedInstanceState)
    view.initViews()
    view.initToolbar()
    getCommunity()
  }

  override fun onResume() {
    // Paired with onPause: the app's transition timer runs only while this screen is paused.
    App.stopActivityTransitionTimer()
  }

  override fun onPause() {
    App.startActivityTransitionTimer()
  }

  override fun onDestroy() {
    disposables.dispose()
  }

  override fun onSaveInstanceState(outState: Bundle?) {
    outState?.let {
      // Only called with a non-null bundle, since there is nowhere to save otherwise.
      StateSaver.saveInstanceState(this, outState)
    }
  }

  override fun onPostTextChanged(s: CharSequence, count: Int) {
    // The view receives the remaining allowance from getCount, not the typed length.
    view.showPostCount(getCount(s.toString()))
  }

  override fun onScrollListBottom() {
    // Blocked while any load runs and after a short page has shown the thread is exhausted.
    if (!isReloading && hasLoadMore) {
      getMessageList(getHistoryOffset())
    }
  }

  override fun onRefresh() {
    if (!isReloading) {
      // Set before loading so a second pull during this request falls into the else branch;
      // getMessageList clears it again if the community is not loaded yet.
      isReloading = true
      val offset = getNewOffset()
      getMessageList(offset)
      NativeAdManager.initialize(context, NativeAdManager.NativeAdPosition.CommunityMessage, object : AdLoadListener {
        override fun onLoaded() {

        }

        override fun onFailed() {

        }

        override fun onClicked() {

        }
      })
    } else {
      // A load is already running, so the refresh spinner is dismissed instead of starting a
      // second request.
      view.hideLoadingView()
    }
  }

  override fun onScrollStart() {
    // While the post layout is open its own close button is shown, so the floating button is left
    // hidden during scrolls.
    if (!openedPostView) {
      view.hidePostFloatingButton()
    }
  }

  override fun onScrollStop() {
    if (!openedPostView) {
      view.showPostFloatingButton()
    }
  }

  override fun onClickPostPartnerRemoveButton() {
    postPartnerMessage = null
    view.hidePostPartnerName()
  }

  override fun onClickPostOpenButton() {
    // Does nothing until getCommunity has succeeded, because membership is unknown before then.
    community?.let { community ->
      if (community.isJoined) {
        openedPostView = true
        view.showPostLayout()
        view.showCloseViewButton()
        view.hidePostFloatingButton()
      } else {
        Snackbar.make(view.getMainView(), R.string.communitymessage_toast_message_use_not_joined, Snackbar.LENGTH_SHORT).show()
      }
    }
  }

  override fun onClickPostCloseButton() {
    openedPostView = false
    view.hidePostLayout()
    view.hideCloseViewButton()
    view.showPostFloatingButton()
  }

  override fun onClickPostButton(message: String) {
    // Empty and over-limit posts are dropped silently; nothing is sent and the text stays in the
    // field.
    if (message.isEmpty()) {
      return
    }

    // This limit counts code points, the same as getCount.
    if (message.codePointCount(0, message.length) > context.resources.getInteger(R.integer.length_communitymessage_post)) {
      return
    }

    sendMessage(message)
  }

  override fun onClickMessageItem(message: CommunityMessageModel) {
    EventTracker.send(context, "CommunityMessageThreadScreen", "translate", "screen", "profile")
    view.translateProfile(message.userNo)
  }

  override fun onClickIcon(message: CommunityMessageModel) {
    view.translateProfile(message.userNo)
  }

  override fun onClickItemReply(message: CommunityMessageModel) {
    // The reply target and its name are set even when the user has not joined, so the name stays
    // shown though the post layout does not open.
    community?.let { community ->
      postPartnerMessage = message
      view.showPostPartnerName(message.name)

      if (community.isJoined) {
        openedPostView = true
        view.showPostLayout()
        view.showCloseViewButton()
        view.hidePostFloatingButton()
      } else {
        Snackbar.make(view.getMainView(), R.string.communitymessage_toast_message_use_not_joined, Snackbar.LENGTH_SHORT).show()
      }
    }
  }

  override fun onClickItemDirect(message: CommunityMessageModel) {
    EventTracker.send(context, "CommunityMessageThreadScreen", "translate", "screen", "message")
    view.translateMessage(message.userNo)
  }

  override fun onClickItemLike(message: CommunityMessageModel) {
    // Ignored while a like request is in flight, which stops repeated taps from sending
    // overlapping toggles.
    if (isActiveButton) {
      sendLike(message)
    }
  }

  override fun onClickItemLikeCount(message: CommunityMessageModel) {
    EventTracker.send(context, "CommunityMessageThreadScreen", "translate", "screen", "likelist")
    view.translateCommunityLike(message.no)
  }

  override fun onGcmMessageEvent(event: GcmMessageEvent) {
    Snackbar.make(view.getMainView(), event.message, Snackbar.LENGTH_SHORT).show()
  }

  override fun onGcmCommunityMessageEvent(event: GcmCommunityMessageEvent) {
    Snackbar.make(view.getMainView(), event.message, Snackbar.LENGTH_SHORT).show()
  }

  override fun onGcmCommunityLikeEvent(event: GcmCommunityLikeEvent) {
    Snackbar.make(view.getMainView(), event.message, Snackbar.LENGTH_SHORT).show()
  }

  private fun getCommunity() {
    // On success the community is stored and onRefresh loads the first page, so the message list
    // always starts after the community is known.
    val disposable = getCommunityUseCase.execute(communityNo)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe {
          view.showLoadingView()
        }
        .subscribeBy(
            onSuccess = { community ->
              this.community = community
              view.showCommunity(community)
              onRefresh()
            },
            onError = {
              view.hideLoadingView()
              view.showError(it)
            }
        )
    disposables.add(disposable)
  }

  private fun getMessageList(offset: Int) {
    // Without a community there is no number to query, so the loading state is cleared and nothing
    // is requested.
    if (community == null) {
      isReloading = false
      view.hideLoadingView()
      return
    }

    isReloading = true
    val disposable = getParentCommunityMessageListUseCase.execute(ParentCommunityMessageParam(
        community!!.no,
        parent,
        offset,
        context.resources.getInteger(R.integer.limit_message)))
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe {
          view.showLoadingView()
        }
        .subscribeBy(
            onSuccess = { result ->
              isReloading = false
              view.hideLoadingView()

              if (result.messageList.isNotEmpty()) {
                // Comparing with the newest-page offset tells a refresh, which replaces the list
                // and scrolls to the top, from a history page, which appends. An empty result
                // changes neither, so a refresh returning nothing keeps the old list.
                if (offset == getNewOffset()) {
                  view.refreshMessageList(result.messageList)
                  view.showScrollTop()
                  hasLoadMore = true
                } else {
                  view.addMessageList(result.messageList)
                }
              }

              // ない
              if (view.isEmpty()) {
                view.showEmptyView()
              } else {
                view.hideEmptyView()
              }

              if (offset == -1 && result.messageList.size < context.resources.getInteger(R.integer.limit_message)) {
                hasLoadMore = false
              } else if (result.messageList.size < context.resources.getInteger(R.integer.limit_message)) {
                hasLoadMore = false
              }

              if (isFirstRun) {
                isFirstRun = false
              }
            },
            onError = {
              isReloading = false
              view.hideLoadingView()
              view.showError(it)
            }
        )
    disposables.add(disposable)
  }

  private fun sendMessage(message: String) {
    if (community == null) {
      return
    }

    val param = if (postPartnerMessage != null) {
      // A reply carries the target message's number; a new top-level post uses 0. Both ask for the
      // newest page so the result can replace the list.
      CommunityMessageSendParam(community!!.no, parent, postPartnerMessage!!.no, message, getNewOffset(), context.resources.getInteger(R.integer.limit_message))
    } else {
      CommunityMessageSendParam(community!!.no, parent, 0, message, getNewOffset(), context.resources.getInteger(R.integer.limit_message))
    }

    val disposable = sendCommunityMessageParentUseCase.execute(param)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe {
          view.showLoadingDialog()
        }
        .subscribeBy(
            onSuccess = { result ->
              openedPostView = false
              view.hideLoadingDialog()
              view.hidePostLayout()
              view.hideCloseViewButton()
              view.showPostFloatingButton()

              view.refreshMessageList(result.messageList)
              view.showScrollTop()
              hasLoadMore = true

              if (view.isEmpty()) {
                view.showEmptyView()
              } else {
                view.hideEmptyView()
              }
              if (result.messageList.size < context.resources.getInteger(R.integer.limit_message)) {
                hasLoadMore = false
              }

              // [EventTracker] コミュニティメッセージ投稿
              EventTracker.send(context, "CommunityMessageThreadScreen", "send_communitymessage", "length", message.length.toString())

              // [Answers] コミュニティメッセージ投稿
              Answers.getInstance().logCustom(CustomEvent("send_communitymessage")
                  .putCustomAttribute("length", message.length))
            },
            onError = {
              view.hideLoadingDialog()
              view.setEditPost(message)
              view.showError(it)
            }
        )
    disposables.add(disposable)
    // Runs as soon as the request is subscribed, before the response arrives on the main thread,
    // so the input clears immediately.
    view.setEditPost(null)
  }

  private fun sendLike(message: CommunityMessageModel) {
    val disposable = sendLikeCommunityMessageUseCase.execute(CommunityMessageLikeParam(message.no))
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe {
          // Disables further like taps until this request succeeds or fails; both callbacks
          // re-enable them.
          isActiveButton = false
        }
        .subscribeBy(
            onSuccess = {
              isActiveButton = true

              message.isLiked = it
              if (message.isLiked) {
                message.likeCount += 1
              } else {
                message.likeCount -= 1
              }

              EventTracker.send(context, "CommunityMessageThreadScreen", "communitymessage_like")
              view.updateRecyclerView()
            },
            onError = {
              isActiveButton = true
              view.showError(it)
            }
        )
    disposables.add(disposable)
  }

  private fun getCount(text: String): Int {
    // Remaining characters counted in code points, so an emoji made of a surrogate pair uses one;
    // with a limit of 200 and 5 code points typed, 195 is shown, and the result goes negative once
    // the limit is passed.
    return context.resources.getInteger(R.integer.length_communitymessage_post) - text.codePointCount(0, text.length)
  }

  /**
   * 最後に読み込んだIDを返す
   */
  private fun getHistoryOffset(): Int {
    // On an empty list this returns -1, the same as getNewOffset, so a bottom scroll on an empty
    // thread loads the newest page and takes the refresh branch.
    return if (view.isEmpty()) -1 else view.lastMessage.no
  }

  /**
   * 最新取得のOffsetを返す
   */
  private fun getNewOffset(): Int = -1
}
