/*
 * Stores and reads chat messages in a local Realm database, keyed by room id and message number
 * "no". Each method opens its own Realm through getRealm and closes it with use or close before
 * returning, and every write runs inside executeTransaction. The two mappers convert between
 * domain models and Realm objects in both directions. Write methods do their work at call time and
 * then return an already completed Completable, so the write happens even if nothing subscribes.
 */
package com.abc.kamacho.data.datasource.db.message

import android.content.Context

import com.abc.kamacho.data.entity.mapper.message.MessageListRealmMapper
import com.abc.kamacho.data.entity.mapper.message.MessageRealmMapper
import com.abc.kamacho.data.entity.param.MessageParam
import com.abc.kamacho.data.entity.realm.MessageRealm
import com.abc.kamacho.domain.model.message.MessageListRootModel
import com.abc.kamacho.domain.model.message.MessageModel
import com.abc.kamacho.extension.realm.getRealm

import io.reactivex.Completable
import io.reactivex.Single
import io.realm.Sort

class MessageDbImpl(val context: Context) : MessageDb {
    private val messageListRealmMapper: MessageListRealmMapper = MessageListRealmMapper()
    private val messageRealmMapper: MessageRealmMapper = MessageRealmMapper()

    /**
     * Returns one page of a room's history: the messages whose no is below param.offset, oldest
     * first, trimmed to the param.limit messages nearest the offset.
     */
    override fun getMessageList(param: MessageParam): Single<MessageListRootModel> {
        return getRealm(context).use { realm ->
            realm
                .where(MessageRealm::class.java)
                .equalTo("roomId", param.roomId)
                .lessThan("no", param.offset)
                .findAllSorted("no", Sort.ASCENDING)
                .let {
                    // keep only the last param.limit messages
                    if (it.size > param.limit)
                        // Example: with nos 1 to 10, offset 8 and limit 3, the query gives 1 to 7,
                        // lastIndex is 6, and subList(4, 7) keeps nos 5, 6 and 7. The result is
                        // mapped here, inside use, before the Realm closes.
                        Single.just(messageListRealmMapper.map(it.subList(it.lastIndex + 1 - param.limit, it.lastIndex + 1)))
                    else
                        Single.just(messageListRealmMapper.map(it))
                }
        }
    }

    /**
     * copyToRealmOrUpdate replaces a stored row that has the same primary key instead of adding a
     * second copy.
     */
    override fun addMessageItem(model: MessageModel): Completable {
        getRealm(context).use {
            it.executeTransaction { realm ->
                realm.copyToRealmOrUpdate(messageRealmMapper.reverse(model))
            }
        }
        return Completable.complete()
    }

    override fun addMessageList(list: MessageListRootModel): Completable {
        getRealm(context).use {
            it.executeTransaction { realm ->
                realm.copyToRealmOrUpdate(messageListRealmMapper.reverse(list))
            }
        }
        return Completable.complete()
    }

    /**
     * Finds the first row whose no equals model.messageNo, with no roomId filter.
     */
    override fun removeMessageItem(model: MessageModel): Completable {
        getRealm(context).apply {
            where(MessageRealm::class.java)
                .equalTo("no", model.messageNo)
                .findFirst()
                .run {
                    // If a row is found, it is deleted in a transaction and use closes the Realm.
                    // If none is found, close runs instead, so the Realm is closed on both paths.
                    this?.let { messageRealm ->
                        use {
                            executeTransaction {
                                messageRealm.deleteFromRealm()
                            }
                        }
                    } ?: close()
                }
        }
        return Completable.complete()
    }

    /**
     * Behaves like the model overload but takes the message number directly.
     */
    override fun removeMessageItem(messageNo: Int): Completable {
        getRealm(context).apply {
            where(MessageRealm::class.java)
                .equalTo("no", messageNo)
                .findFirst()
                .run {
                    this?.let { messageRealm ->
                        use {
                            executeTransaction {
                                messageRealm.deleteFromRealm()
                            }
                        }
                    } ?: close()
                }
        }
        return Completable.complete()
    }

    /**
     * The results are queried before the transaction opens and then deleted inside it. A room with
     * no messages deletes nothing.
     */
    override fun removeMessageList(roomId: String): Completable {
        val realm = getRealm(context)
        val realmResults = realm.where(MessageRealm::class.java)
            .equalTo("roomId", roomId)
            .findAll()
        realm.use {
            it.executeTransaction {
                realmResults.deleteAllFromRealm()
            }
        }
        return Completable.complete()
    }

    override fun getFirstMessageNo(roomId: String): Single<Int> {
        // Single.create defers the query until subscription, unlike the write methods.
        return Single.create {
            getRealm(context).use { realm ->
                realm
                    .where(MessageRealm::class.java)
                    .equalTo("roomId", roomId)
                    .findAllSorted("no", Sort.ASCENDING)
                    .first().run {
                        // Emits the smallest no in the room. A null result becomes an error
                        // carrying a bare Throwable with no message.
                        this?.let { model ->
                            it.onSuccess(model.no)
                        } ?: kotlin.run {
                            it.onError(Throwable())
                        }
                    }
            }
        }
    }

    /**
     * Mirrors getFirstMessageNo but sorts in descending order, so it emits the largest no in the
     * room.
     */
    override fun getLastMessageNo(roomId: String): Single<Int> {
        return Single.create {
            getRealm(context).use { realm ->
                realm
                    .where(MessageRealm::class.java)
                    .equalTo("roomId", roomId)
                    .findAllSorted("no", Sort.DESCENDING)
                    .first().run {
                        this?.let { model ->
                            it.onSuccess(model.no)
                        } ?: kotlin.run {
                            it.onError(Throwable())
                        }
                    }
            }
        }
    }
}
