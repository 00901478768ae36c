/*
 * Declares the storage contract for message boxes: reads of the whole list or of one room come
 * back as Single, while adds, flag changes, trimming, removal and profile updates come back as
 * Completable.
 */
package com.abc.kamacho.data.datasource.db.message

import com.abc.kamacho.domain.model.message.MessageBoxListModel
import com.abc.kamacho.domain.model.message.MessageBoxModel
import com.abc.kamacho.domain.model.profile.UserModel
import io.reactivex.Completable
import io.reactivex.Single

interface MessageBoxDb {
    fun getMessageBoxList(): Single<MessageBoxListModel>
    fun getMessageBox(roomId: String): Single<MessageBoxModel>
    fun addMessageBoxItem(model: MessageBoxModel): Completable
    fun addMessageBoxList(list: MessageBoxListModel): Completable
    fun disableMessageBoxNewFlag(model: MessageBoxModel): Completable
    fun removeMessageBoxOverLimit(limit: Int): Completable
    fun removeMessageBoxItem(model: MessageBoxModel): Completable
    /**
     * Overload that removes by room id alone, for callers that hold no full model.
     */
    fun removeMessageBoxItem(roomId: String): Completable
    fun updateMessageBoxProfile(user: UserModel): Completable
}
