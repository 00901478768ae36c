/*
 * Forwards each message box call unchanged to the domain layer. Only getMessageBoxList reaches the
 * remote API, and every other read or write goes to the local MessageBoxDb. Nothing here caches or
 * combines results, and no API result is written into the database by this class.
 */
package com.abc.kamacho.data.repository.message

import com.abc.kamacho.data.datasource.api.message.MessageBoxApi
import com.abc.kamacho.data.datasource.db.message.MessageBoxDb
import com.abc.kamacho.domain.model.message.MessageBoxListModel
import com.abc.kamacho.domain.model.message.MessageBoxModel
import com.abc.kamacho.domain.model.profile.UserModel
import com.abc.kamacho.domain.repository.message.MessageBoxRepository

import io.reactivex.Completable
import io.reactivex.Single

class MessageBoxRepositoryImpl(
    val api: MessageBoxApi,
    val messageBoxDb: MessageBoxDb
) : MessageBoxRepository {

    override fun getMessageBox(roomId: String): Single<MessageBoxModel> = messageBoxDb.getMessageBox(roomId)
    /**
     * Unlike its neighbours, this reads from the API and does not store the result. Pass it to
     * addMessageBoxList to keep a local copy that getMessageBoxListFromDb can read.
     */
    override fun getMessageBoxList(): Single<MessageBoxListModel> = api.getMessageBoxList()
    override fun getMessageBoxListFromDb(): Single<MessageBoxListModel> = messageBoxDb.getMessageBoxList()

    override fun addMessageBoxItem(model: MessageBoxModel): Completable = messageBoxDb.addMessageBoxItem(model)
    override fun addMessageBoxList(listModel: MessageBoxListModel): Completable = messageBoxDb.addMessageBoxList(listModel)
    override fun removeMessageBoxItem(model: MessageBoxModel): Completable = messageBoxDb.removeMessageBoxItem(model)
    override fun removeMessageBoxItem(roomId: String): Completable = messageBoxDb.removeMessageBoxItem(roomId)
    override fun removeMessageBoxOverLimit(limit: Int): Completable = messageBoxDb.removeMessageBoxOverLimit(limit)
    override fun disableMessageBoxNewFlag(model: MessageBoxModel): Completable = messageBoxDb.disableMessageBoxNewFlag(model)
    override fun updateMessageBoxProfile(user: UserModel): Completable = messageBoxDb.updateMessageBoxProfile(user)
}
