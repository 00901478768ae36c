package com.abc.kamacho.domain.repository.message

import com.abc.kamacho.domain.model.message.MessageBoxListModel
import com.abc.kamacho.domain.model.message.MessageBoxModel
import com.abc.kamacho.domain.model.profile.UserModel
import io.reactivex.Completable
import io.reactivex.Single

/**
 * メッセージボックス Repository
 */
interface MessageBoxRepository {

    /**
     * メッセージボックスリスト取得
     */
    fun getMessageBoxList(): Single<MessageBoxListModel>

    /**
     * メッセージボックスリストに追加
     */
    fun addMessageBoxList(listModel: MessageBoxListModel): Completable

    /**
     * メッセージボックス取得
     */
    fun getMessageBox(roomId: String): Single<MessageBoxModel>

    /**
     * メッセージボックスに追加
     */
    fun addMessageBoxItem(model: MessageBoxModel): Completable

    /**
     * メッセージボックスから削除
     */
    fun removeMessageBoxItem(roomId: String): Completable

    /**
     * メッセージボックスから削除
     */
    fun removeMessageBoxItem(model: MessageBoxModel): Completable

    /**
     * メッセージボックスリスト取得（キャッシュから）
     */ fun getMessageBoxListFromDb(): Single<MessageBoxListModel>

    /**
     * メッセージボックスの件数制限
     */
    fun removeMessageBoxOverLimit(limit: Int): Completable

    /**
     * 新着フラグクリア
     */
    fun disableMessageBoxNewFlag(model: MessageBoxModel): Completable

    /**
     * メッセージボックスのユーザ情報を更新
     */
    fun updateMessageBoxProfile(user: UserModel): Completable
}
