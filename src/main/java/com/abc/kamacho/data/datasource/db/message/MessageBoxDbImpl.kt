/*
 * Stores and reads chat-room message boxes in Realm, converting between MessageBoxRealm records
 * and domain models through the two mappers. Each method opens its own Realm instance from the
 * context, runs a query or write transaction, and closes that instance before returning. Writes
 * run synchronously when the method is called, and the Completable they return is already
 * complete, so subscribing to it does not start any work.
 */
package com.abc.kamacho.data.datasource.db.message

import android.content.Context

import com.abc.kamacho.data.entity.mapper.message.MessageBoxListRealmMapper
import com.abc.kamacho.data.entity.mapper.message.MessageBoxRealmMapper
import com.abc.kamacho.data.entity.realm.MessageBoxRealm
import com.abc.kamacho.data.entity.realm.MessageRealm
import com.abc.kamacho.domain.model.message.MessageBoxListModel
import com.abc.kamacho.domain.model.message.MessageBoxModel
import com.abc.kamacho.domain.model.profile.UserModel
import com.abc.kamacho.domain.value.MessageTypeValue
import com.abc.kamacho.extension.realm.getRealm

import io.reactivex.Completable
import io.reactivex.Single
import io.realm.Sort

/**
 * Db contact message box implementation
 *
 * @property context
 */
class MessageBoxDbImpl(val context: Context) : MessageBoxDb {
    /**
     * Maps a whole MessageBoxRealm result set to a MessageBoxListModel, and through reverse turns
     * that model back into records for copyToRealmOrUpdate.
     */
    private val messageBoxListRealmMapper = MessageBoxListRealmMapper()
    private val messageBoxRealmMapper = MessageBoxRealmMapper()

    override fun getMessageBox(roomId: String): Single<MessageBoxModel> {
        // Unlike getMessageBoxList, this query runs on subscription; mapping happens inside use
        // because managed Realm objects cannot be read after their instance is closed.
        return Single.create<MessageBoxModel> { singleEmitter ->
            val model = context.getRealm().use { realm ->
                realm.where(MessageBoxRealm::class.java)
                    .equalTo("roomId", roomId)
                    .findFirst()?.let {
                        model -> messageBoxRealmMapper.map(model)
                    }
            }

            when(model != null) {
                true -> singleEmitter.onSuccess(model)
                // When no box has this roomId, the Single fails with a plain Throwable that
                // carries no message.
                false -> singleEmitter.onError(Throwable())
            }
        }
    }

    /**
     * Single.just evaluates its argument at call time, so the query and mapping run at once,
     * newest time first, not when subscribed.
     */
    override fun getMessageBoxList(): Single<MessageBoxListModel> =
        Single.just(
            context.getRealm().use {
                messageBoxListRealmMapper.map(
                    it.where(MessageBoxRealm::class.java).findAllSorted("time", Sort.DESCENDING))
            })

    override fun addMessageBoxItem(model: MessageBoxModel): Completable {
        context.getRealm().use {
            // copyToRealmOrUpdate inserts the record or overwrites an existing record with the
            // same primary key.
            it.executeTransaction { realm ->
                realm.copyToRealmOrUpdate(messageBoxRealmMapper.reverse(model))
            }
        }
        return Completable.complete()
    }

    override fun addMessageBoxList(list: MessageBoxListModel): Completable {
        context.getRealm().use {
            it.executeTransaction { realm ->
                realm.copyToRealmOrUpdate(messageBoxListRealmMapper.reverse(list))
            }
        }
        return Completable.complete()
    }

    override fun removeMessageBoxItem(model: MessageBoxModel): Completable {
        val realm = context.getRealm()
        val messageBox = realm.where(MessageBoxRealm::class.java)
            .equalTo("roomId", model.roomId)
            .findFirst()

        // The realm is closed on both paths: by use after the delete, or directly when nothing
        // matched, which completes without changing anything.
        if (messageBox != null) {
            realm.use {
                it.executeTransaction { messageBox.deleteFromRealm() }
            }
        } else realm.close()

        return Completable.complete()
    }

    override fun removeMessageBoxItem(roomId: String): Completable {
        val realm = context.getRealm()
        val messageBox = realm.where(MessageBoxRealm::class.java)
            .equalTo("roomId", roomId)
            .findFirst()

        // Same lookup and close rules as the model overload, keyed directly by roomId.
        if (messageBox != null) {
            realm.use {
                it.executeTransaction { messageBox.deleteFromRealm() }
            }
        } else realm.close()

        return Completable.complete()
    }

    // Keeps the newest `limit` boxes of type 1 and deletes the rest together with their messages
    override fun removeMessageBoxOverLimit(limit: Int): Completable {
        val realm = context.getRealm()

        val messageBoxes = realm
            .where(MessageBoxRealm::class.java)
            .equalTo("type", MessageTypeValue.Greeting.id)
            .findAll()
            .sort("time", Sort.DESCENDING)

        // The condition keeps indices 0 to limit-1, so with limit 3 and five boxes, indices 3 and
        // 4 are deleted; a limit of 0 or less deletes every matching box.
        messageBoxes.forEachIndexed { index, messageBox ->
            if (index+1 > limit) {
                val messageList = realm
                    .where(MessageRealm::class.java)
                    .equalTo("roomId", messageBox.roomId)
                    .findAll()

                // Each over-limit box is deleted in the same transaction as the messages sharing
                // its roomId, one transaction per box.
                realm.executeTransaction {
                    messageBox.deleteFromRealm()
                    messageList.deleteAllFromRealm()
                }
            }
        }
        // The realm must stay open until here because the live result sets are read during the
        // loop.
        realm.close()

        return Completable.complete()
    }

    override fun disableMessageBoxNewFlag(model: MessageBoxModel): Completable {
        val realm = context.getRealm()
        val messageBox = realm.where(MessageBoxRealm::class.java)
            .equalTo("roomId", model.roomId)
            .findFirst()

        if (messageBox != null) {
            realm.use {
                // Only newFlag changes, set to 0.
                it.executeTransaction { messageBox.newFlag = 0 }
            }
        } else realm.close()

        return Completable.complete()
    }

    override fun updateMessageBoxProfile(user: UserModel): Completable {
        val realm = context.getRealm()

        realm.use {
            // Every box whose partner equals the user's number takes the user's current name, icon
            // URL and age id, each box in its own transaction.
            val messageBoxes = realm
                .where(MessageBoxRealm::class.java)
                .equalTo("partner", user.userNo)
                .findAll()

            messageBoxes.forEach { messageBox ->
                realm.executeTransaction {
                    messageBox.name = user.name
                    messageBox.icon = user.iconUrl
                    messageBox.age = user.age.id
                }
            }
        }

        return Completable.complete()
    }
}
